/* Stand-in for the vivo Push SDK's PushConfig and its builder (privacy consent only). */
package com.vivo.push;

public class PushConfig {
    public static class Builder {
        /**
         * Ignores the flag, unlike the vivo SDK, which records consent.
         */
        public Builder agreePrivacyStatement(boolean agree) { return this; }

        public PushConfig build() { return new PushConfig(); }
    }
}
