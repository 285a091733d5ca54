/* Stand-in for the OPPO (heytap) Push SDK's PushService: it holds no message parsers, as its services pass no message on. */
package com.heytap.mcssdk;

import com.heytap.mcssdk.e.d;

import java.util.ArrayList;
import java.util.List;

public class PushService {
    private static final PushService INSTANCE = new PushService();
    private final List<d> parsers = new ArrayList<>();

    public static PushService getInstance() { return INSTANCE; }

    public List<d> getParsers() { return parsers; }
}
