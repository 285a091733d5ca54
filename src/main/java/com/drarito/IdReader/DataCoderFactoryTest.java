// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/** 解码服务器连接的编解码：DataEncoderTestEx / DataDecoderTestEx */
public class DataCoderFactoryTest implements ProtocolCodecFactory {
    private final ProtocolEncoder encoder = new DataEncoderTestEx();
    private final ProtocolDecoder decoder = new DataDecoderTestEx();

    @Override
    public ProtocolEncoder getEncoder(IoSession session) { return encoder; }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) { return decoder; }
}
