// Generated from itemstyle.fbs in the form of the flatbuffers compiler (flatc --java); do not edit by hand.
package com.norlelor.video.lib.share.flatbuffer.Model.itemstyle;

import java.nio.*;
import java.lang.*;
import java.util.*;
import com.google.flatbuffers.*;

@SuppressWarnings("unused")
public final class FlatItemTemplet extends Table {
  public static FlatItemTemplet getRootAsFlatItemTemplet(ByteBuffer _bb) { return getRootAsFlatItemTemplet(_bb, new FlatItemTemplet()); }
  public static FlatItemTemplet getRootAsFlatItemTemplet(ByteBuffer _bb, FlatItemTemplet obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public FlatItemTemplet __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String styleType() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public FlatItemData styleList(int j) { return styleList(new FlatItemData(), j); }
  public FlatItemData styleList(FlatItemData obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int styleListLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static void startFlatItemTemplet(FlatBufferBuilder builder) { builder.startObject(2); }
  public static void addStyleType(FlatBufferBuilder builder, int styleTypeOffset) { builder.addOffset(0, styleTypeOffset, 0); }
  public static void addStyleList(FlatBufferBuilder builder, int styleListOffset) { builder.addOffset(1, styleListOffset, 0); }
  public static int createStyleListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endFlatItemTemplet(FlatBufferBuilder builder) { int o = builder.endObject(); return o; }
}
