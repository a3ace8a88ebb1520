// Stand-in for the ads SDK's nano-protobuf runtime under readable names (family A in the vendor
// notes), as ProtoSettings uses it: Message, BaseMessage, CodedWriter, CodedReader, WireFormat,
// SubMessage, ValueEnum. The byte-level work is done by the twins in NanoProtoStandIns.
package com.google.android.gms.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract class Message {
    int cachedSize = -1;

    protected int computeSerializedSize() {
        return 0;
    }

    public abstract Message mergeFrom(CodedReader reader) throws IOException;

    public void writeTo(CodedWriter writer) throws IOException {
    }
}

/** A message that keeps the fields it doesn't know, raw, and writes them back. */
abstract class BaseMessage<M> extends Message {
    byte[] unknownFieldData;

    @Override
    protected int computeSerializedSize() {
        return unknownFieldData == null ? 0 : unknownFieldData.length;
    }

    /** This base knows no fields, so it keeps every field as an unknown one. */
    @Override
    public Message mergeFrom(CodedReader reader) throws IOException {
        int tag;
        while ((tag = reader.readTag()) != 0 && parseUnknownField(reader, tag)) {
        }
        return this;
    }

    @Override
    public void writeTo(CodedWriter writer) throws IOException {
        if (unknownFieldData != null) {
            writer.raw(unknownFieldData);
        }
    }

    /** Keeps the field whose tag was just read; false for an end-group tag. */
    protected final boolean parseUnknownField(CodedReader reader, int tag) throws IOException {
        if (!reader.skip(tag)) {
            return false;
        }
        byte[] field = reader.lastField();
        if (unknownFieldData == null) {
            unknownFieldData = field;
        } else {
            byte[] joined = Arrays.copyOf(unknownFieldData, unknownFieldData.length + field.length);
            System.arraycopy(field, 0, joined, unknownFieldData.length, field.length);
            unknownFieldData = joined;
        }
        return true;
    }
}

final class CodedWriter {
    private final pv out;

    CodedWriter(OutputStream out) {
        this.out = new pv(out);
    }

    static int computeStringSize(int field, String value) {
        return pv.u(field, value.getBytes(StandardCharsets.UTF_8));
    }

    /** Caches the message's size in its cachedSize. */
    static int computeMessageSize(int field, Message message) {
        message.cachedSize = message.computeSerializedSize();
        return pv.varintSize(field << 3) + pv.varintSize(message.cachedSize) + message.cachedSize;
    }

    static int computeIntSize(int field, int value) {
        return pv.r(field, value);
    }

    void writeString(int field, String value) throws IOException {
        out.n(field, value.getBytes(StandardCharsets.UTF_8));
    }

    void writeMessage(int field, Message message) throws IOException {
        out.varint(field << 3 | 2);
        out.varint(message.cachedSize >= 0 ? message.cachedSize : message.computeSerializedSize());
        message.writeTo(this);
    }

    void writeInt(int field, int value) throws IOException {
        out.i(field, value);
    }

    void raw(byte[] bytes) throws IOException {
        out.raw(bytes);
    }
}

final class CodedReader extends ov {
    CodedReader(byte[] buf) {
        super(buf);
    }

    int readTag() throws IOException {
        return a();
    }

    String readString() throws IOException {
        return new String(p(), StandardCharsets.UTF_8);
    }

    void readMessage(Message message) throws IOException {
        int oldLimit = pushLimit(i());
        message.mergeFrom(this);
        popLimit(oldLimit);
    }

    int getPosition() {
        return v();
    }

    int readInt() throws IOException {
        return i();
    }

    void rewindTo(int position) {
        n(position);
    }
}

final class WireFormat {
    static int getRepeatedFieldArrayLength(CodedReader reader, int tag) throws IOException {
        return zv.a(reader, tag);
    }
}

final class ValueEnum {
    static int checkValue(int value) {
        return h00.a(value);
    }
}

final class SubMessage extends BaseMessage<SubMessage> {
    static SubMessage[] emptyArray() {
        return new SubMessage[0];
    }
}
