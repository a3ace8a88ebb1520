/*
 * Hand-written protobuf message with five optional fields: a string label (1), repeated SubMessage
 * items (2) and three int values (3 to 5) checked by ValueEnum. computeSerializedSize and writeTo
 * must visit the same fields in the same order, skipping nulls. mergeFrom parses tags until end of
 * input, appending repeated items to any already held. Int values that fail the check are rewound
 * and kept as unknown field data.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class ProtoSettings extends BaseMessage<ProtoSettings>
{
    /**
     * A null field is treated as unset and is neither sized nor written.
     */
    private String label;
    private SubMessage[] items;
    private Integer type;
    private Integer priority;
    private Integer limit;

    public ProtoSettings()
    {
        this.label = null;
        this.items = SubMessage.emptyArray();
        this.type = null;
        this.priority = null;
        this.limit = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    @Override
    protected final int computeSerializedSize()
    {
        // Each set field adds its tag plus encoded length. Null entries inside items are skipped
        // here just as in writeTo, so the computed size matches the bytes written.
        int size = super.computeSerializedSize();

        if (this.label != null) {
            size += CodedWriter.computeStringSize(1, this.label);
        }

        if (this.items != null && this.items.length > 0) {
            for(int index = 0; index < this.items.length; index++) {
                SubMessage item = this.items[index];

                if (item != null) {
                    size += CodedWriter.computeMessageSize(2, item);
                }
            }
        }

        if (this.type != null) {
            size += CodedWriter.computeIntSize(3, this.type);
        }

        if (this.priority != null) {
            size += CodedWriter.computeIntSize(4, this.priority);
        }

        if (this.limit != null) {
            size += CodedWriter.computeIntSize(5, this.limit.intValue());
        }

        return size;
    }

    /**
     * Tags are field number << 3 | wire type: 10 = field 1, length-delimited; 18 = field 2,
     * length-delimited; 24, 32 and 40 = fields 3, 4 and 5 as varints. Tag 0 means end of input. An
     * unknown tag that parseUnknownField declines also ends parsing.
     */
    private final ProtoSettings readFrom(CodedReader reader)
    throws IOException
    {
        while (true) {
            int tag = reader.readTag();

            switch (tag) {
                default:
                    if (!super.parseUnknownField(reader, tag)) {
                        return this;
                    }

                    break;
                case 0:
                    return this;
                case 10:
                    this.label = reader.readString();
                    break;
                case 18:
                    // Counts this occurrence plus the run of immediately following tag-18 entries,
                    // so all of them are read in one pass.
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 18);

                    // In this case the offset is the count of items already held
                    int offset;
                    if (this.items == null) {
                        offset = 0;
                    } else {
                        offset = this.items.length;
                    }

                    SubMessage[] newItems = new SubMessage[offset + arrayLength];

                    if (offset != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, offset);
                    }

                    // A tag is consumed after every item but the last, because the counted items
                    // sit back to back. The last item is read below without taking a tag, leaving
                    // the next tag for the outer loop. Example: with 2 items held and 3 counted,
                    // the array has 5 slots, indexes 2 and 3 are read in the loop, and index 4 is
                    // read after it.
                    for (int i = offset; i < newItems.length - 1; i++) {
                        newItems[i] = new SubMessage();
                        reader.readMessage(newItems[i]);
                        reader.readTag();
                    }

                    newItems[newItems.length - 1] = new SubMessage();
                    reader.readMessage(newItems[newItems.length - 1]);
                    this.items = newItems;
                    break;
                case 24:
                    // Here offset is reused as a saved reader position rather than an item count.
                    offset = reader.getPosition();
                    
                    try {
                        this.type = ValueEnum.checkValue(reader.readInt());
                        // A valid value skips the rewind and goes straight to the next tag.
                        continue;
                    } catch (IllegalArgumentException e) {
                    }

                    // Invalid value: rewind and keep it as an unknown field
                    reader.rewindTo(offset);
                    
                    parseUnknownField(reader, tag);
                    break;
                case 32:
                    offset = reader.getPosition();
                    try {
                        this.priority = ValueEnum.checkValue(reader.readInt());
                        continue;
                    } catch (IllegalArgumentException e) {
                    }

                    reader.rewindTo(offset);

                    parseUnknownField(reader, tag);
                    break;
                case 40:
                    offset = reader.getPosition();
                    try {
                        this.limit = ValueEnum.checkValue(reader.readInt());
                        continue;
                    } catch (IllegalArgumentException e) {
                    }

                    reader.rewindTo(offset);

                    parseUnknownField(reader, tag);
                    break;
            }
        }
    }

    /**
     * Known fields are written in field-number order, followed by any preserved unknown fields
     * through super.writeTo.
     */
    @Override
    public final void writeTo(CodedWriter writer)
    throws IOException
    {
        if (this.label != null) {
            writer.writeString(1, this.label);
        }

        if (this.items != null && this.items.length > 0) {
            for(int index = 0; index < this.items.length; index++) {
                SubMessage item = this.items[index];

                if (item != null) {
                    writer.writeMessage(2, item);
                }
            }
        }

        if (this.type != null) {
            writer.writeInt(3, this.type);
        }

        if (this.priority != null) {
            writer.writeInt(4, this.priority);
        }

        if (this.limit != null) {
            writer.writeInt(5, this.limit);
        }

        super.writeTo(writer);
    }

    /**
     * Delegates to readFrom, which mutates and returns this instance, so repeated fields
     * accumulate across merges.
     */
    @Override
    public final Message mergeFrom(CodedReader reader) throws IOException {
      return readFrom(reader);
    }
}
