// Stand-in for one of the host app's PB (protobuf nano) protocol classes, which can't be had, for
// a user to type into the add screen.
package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Writes rank as field 1 and nick as field 2; mergeFrom reads their tags 8 and 18 (field times
 * eight plus wire type) and stops at tag 0.
 */
public final class EntRankBroadcast extends MessageNano implements IEntProtocol {
    public static int max = 8002;
    public static int min = 17;

    public int rank = 0;
    public String nick = "";

    @Override
    public Uint32 getMaxType() {
        return new Uint32(max);
    }

    @Override
    public Uint32 getMinType() {
        return new Uint32(min);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, rank);
        output.writeString(2, nick);
    }

    @Override
    protected int computeSerializedSize() {
        return CodedOutputByteBufferNano.computeInt32Size(1, rank)
                + CodedOutputByteBufferNano.computeStringSize(2, nick);
    }

    @Override
    public EntRankBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 8) {
                rank = input.readInt32();
            } else if (tag == 18) {
                nick = input.readString();
            } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
