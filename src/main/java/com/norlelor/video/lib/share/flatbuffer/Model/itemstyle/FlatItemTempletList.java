// Generated from itemstyle.fbs in the form of the flatbuffers compiler (flatc --java); do not edit by hand.
package com.norlelor.video.lib.share.flatbuffer.Model.itemstyle;

import java.nio.*;
import java.lang.*;
import java.util.*;
import com.google.flatbuffers.*;

@SuppressWarnings("unused")
public final class FlatItemTempletList extends Table {
  public static FlatItemTempletList getRootAsFlatItemTempletList(ByteBuffer _bb) { return getRootAsFlatItemTempletList(_bb, new FlatItemTempletList()); }
  public static FlatItemTempletList getRootAsFlatItemTempletList(ByteBuffer _bb, FlatItemTempletList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public FlatItemTempletList __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public FlatItemTemplet itemStyleList(int j) { return itemStyleList(new FlatItemTemplet(), j); }
  public FlatItemTemplet itemStyleList(FlatItemTemplet obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int itemStyleListLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void startFlatItemTempletList(FlatBufferBuilder builder) { builder.startObject(1); }
  public static void addItemStyleList(FlatBufferBuilder builder, int itemStyleListOffset) { builder.addOffset(0, itemStyleListOffset, 0); }
  public static int createItemStyleListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endFlatItemTempletList(FlatBufferBuilder builder) { int o = builder.endObject(); return o; }
  public static void finishFlatItemTempletListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
