// Generated from itemstyle.fbs in the form of the flatbuffers compiler (flatc --java); do not edit by hand.
package com.norlelor.video.lib.share.flatbuffer.Model.itemstyle;

import java.nio.*;
import java.lang.*;
import java.util.*;
import com.google.flatbuffers.*;

@SuppressWarnings("unused")
public final class FlatItemData extends Table {
  public static FlatItemData getRootAsFlatItemData(ByteBuffer _bb) { return getRootAsFlatItemData(_bb, new FlatItemData()); }
  public static FlatItemData getRootAsFlatItemData(ByteBuffer _bb, FlatItemData obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public FlatItemData __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public FlatStyle style() { return style(new FlatStyle()); }
  public FlatStyle style(FlatStyle obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String type() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public short zOrder() { int o = __offset(10); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

  public static void startFlatItemData(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }
  public static void addStyle(FlatBufferBuilder builder, int styleOffset) { builder.addOffset(1, styleOffset, 0); }
  public static void addType(FlatBufferBuilder builder, int typeOffset) { builder.addOffset(2, typeOffset, 0); }
  public static void addZOrder(FlatBufferBuilder builder, short zOrder) { builder.addShort(3, zOrder, 0); }
  public static int endFlatItemData(FlatBufferBuilder builder) { int o = builder.endObject(); return o; }
}
