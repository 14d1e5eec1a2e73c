/*
 * Decodes a fixed binary header from a byte array, starting at a caller-given offset, into public
 * fields. The fields are read at relative positions 0, 1, 2, 6, 10, 18, 22 and 26: two single
 * bytes, then one long at 10 and int values everywhere else, decoded by Functions. The constructor
 * and parseCipherHeader decode the same layout, so one instance can be refilled by parsing a new
 * header into it.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.tools.Functions;

public class CipherHeader {
    public       int     enc_block_align;
    public       int     enc_offset;
    public       int     frame_len;
    public       int     frame_type;
    public       int     quality_id;
    public       int     type_seq;
    public       int     enc_block_int;
    public       long    timestamp_ms;

    public CipherHeader() {
    }

    /**
     * The first two fields are single bytes masked with 0xff, so they range from 0 to 255; for
     * example, a stored byte -1 becomes 255 rather than -1.
     */
    public CipherHeader(byte[] mH264Header, int offset) {
        quality_id = mH264Header[0 + offset] & 0xff;
        frame_type = mH264Header[1 + offset] & 0xff;
        type_seq = Functions.BytesToInt(mH264Header, 2 + offset);
        frame_len = Functions.BytesToInt(mH264Header, 6 + offset);
        timestamp_ms = Functions.BytesToLong(mH264Header, 10 + offset);
        enc_offset = Functions.BytesToInt(mH264Header, 18 + offset);
        enc_block_align = Functions.BytesToInt(mH264Header, 22 + offset);
        enc_block_int = Functions.BytesToInt(mH264Header, 26 + offset);
    }

    /**
     * Uses the same layout as the constructor, and the two must be kept identical or headers would
     * decode differently depending on how the object was made. The array must be long enough from
     * offset onward, or the direct reads at offset and offset+1 throw
     * ArrayIndexOutOfBoundsException.
     */
    public void parseCipherHeader(byte[] mH264Header, int offset) {
        quality_id = mH264Header[0 + offset] & 0xff;
        frame_type = mH264Header[1 + offset] & 0xff;
        type_seq = Functions.BytesToInt(mH264Header, 2 + offset);
        frame_len = Functions.BytesToInt(mH264Header, 6 + offset);
        timestamp_ms = Functions.BytesToLong(mH264Header, 10 + offset);
        enc_offset = Functions.BytesToInt(mH264Header, 18 + offset);
        enc_block_align = Functions.BytesToInt(mH264Header, 22 + offset);
        enc_block_int = Functions.BytesToInt(mH264Header, 26 + offset);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CipherHeader{");
        sb.append("quality_id=").append(quality_id);
        sb.append(", frame_type=").append(frame_type);
        sb.append(", type_seq=").append(type_seq);
        sb.append(", frame_len=").append(frame_len);
        sb.append(", timestamp_ms=").append(timestamp_ms);
        sb.append(", enc_offset=").append(enc_offset);
        sb.append(", enc_block_align=").append(enc_block_align);
        sb.append(", enc_block_int=").append(enc_block_int);
        sb.append('}');
        return sb.toString();
    }
}
