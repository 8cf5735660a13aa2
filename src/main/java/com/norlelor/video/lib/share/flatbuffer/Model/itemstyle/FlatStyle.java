// Generated from itemstyle.fbs in the form of the flatbuffers compiler (flatc --java); do not edit by hand.
package com.norlelor.video.lib.share.flatbuffer.Model.itemstyle;

import java.nio.*;
import java.lang.*;
import java.util.*;
import com.google.flatbuffers.*;

@SuppressWarnings("unused")
public final class FlatStyle extends Table {
  public static FlatStyle getRootAsFlatStyle(ByteBuffer _bb) { return getRootAsFlatStyle(_bb, new FlatStyle()); }
  public static FlatStyle getRootAsFlatStyle(ByteBuffer _bb, FlatStyle obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public FlatStyle __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public short w() { int o = __offset(4); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short h() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short mgB() { int o = __offset(8); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short mgL() { int o = __offset(10); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short mgR() { int o = __offset(12); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short mgT() { int o = __offset(14); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short pdB() { int o = __offset(16); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short pdL() { int o = __offset(18); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short pdR() { int o = __offset(20); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short pdT() { int o = __offset(22); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short visible() { int o = __offset(24); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short gravity() { int o = __offset(26); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgH() { int o = __offset(28); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgW() { int o = __offset(30); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgPdB() { int o = __offset(32); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgPdL() { int o = __offset(34); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgPdR() { int o = __offset(36); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgPdT() { int o = __offset(38); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgMgB() { int o = __offset(40); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgMgL() { int o = __offset(42); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgMgR() { int o = __offset(44); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgMgT() { int o = __offset(46); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short fontSize() { int o = __offset(48); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short lineSpace() { int o = __offset(50); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short marqTextSpace() { int o = __offset(52); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short shadowDx() { int o = __offset(54); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short shadowDy() { int o = __offset(56); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String bgValue() { int o = __offset(58); return o != 0 ? __string(o + bb_pos) : null; }
  public String bgFocusValue() { int o = __offset(60); return o != 0 ? __string(o + bb_pos) : null; }
  public short bgVisible() { int o = __offset(62); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgScaleType() { int o = __offset(64); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgClipPadding() { int o = __offset(66); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short bgGravity() { int o = __offset(68); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String text() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  public String defaultText() { int o = __offset(72); return o != 0 ? __string(o + bb_pos) : null; }
  public short titleType() { int o = __offset(74); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short font() { int o = __offset(76); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String fontColor() { int o = __offset(78); return o != 0 ? __string(o + bb_pos) : null; }
  public String focusFontColor() { int o = __offset(80); return o != 0 ? __string(o + bb_pos) : null; }
  public short lines() { int o = __offset(82); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short ellipsize() { int o = __offset(84); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public float skewX() { int o = __offset(86); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public String shadowColor() { int o = __offset(88); return o != 0 ? __string(o + bb_pos) : null; }
  public float shadowRadius() { int o = __offset(90); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public short marqDelay() { int o = __offset(92); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public float marqSpeed() { int o = __offset(94); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public short clipPadding() { int o = __offset(96); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short clipType() { int o = __offset(98); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public short scaleType() { int o = __offset(100); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public String value() { int o = __offset(102); return o != 0 ? __string(o + bb_pos) : null; }
  public String focusValue() { int o = __offset(104); return o != 0 ? __string(o + bb_pos) : null; }
  public String defaultValue() { int o = __offset(106); return o != 0 ? __string(o + bb_pos) : null; }

  public static void startFlatStyle(FlatBufferBuilder builder) { builder.startObject(52); }
  public static void addW(FlatBufferBuilder builder, short w) { builder.addShort(0, w, 0); }
  public static void addH(FlatBufferBuilder builder, short h) { builder.addShort(1, h, 0); }
  public static void addMgB(FlatBufferBuilder builder, short mgB) { builder.addShort(2, mgB, 0); }
  public static void addMgL(FlatBufferBuilder builder, short mgL) { builder.addShort(3, mgL, 0); }
  public static void addMgR(FlatBufferBuilder builder, short mgR) { builder.addShort(4, mgR, 0); }
  public static void addMgT(FlatBufferBuilder builder, short mgT) { builder.addShort(5, mgT, 0); }
  public static void addPdB(FlatBufferBuilder builder, short pdB) { builder.addShort(6, pdB, 0); }
  public static void addPdL(FlatBufferBuilder builder, short pdL) { builder.addShort(7, pdL, 0); }
  public static void addPdR(FlatBufferBuilder builder, short pdR) { builder.addShort(8, pdR, 0); }
  public static void addPdT(FlatBufferBuilder builder, short pdT) { builder.addShort(9, pdT, 0); }
  public static void addVisible(FlatBufferBuilder builder, short visible) { builder.addShort(10, visible, 0); }
  public static void addGravity(FlatBufferBuilder builder, short gravity) { builder.addShort(11, gravity, 0); }
  public static void addBgH(FlatBufferBuilder builder, short bgH) { builder.addShort(12, bgH, 0); }
  public static void addBgW(FlatBufferBuilder builder, short bgW) { builder.addShort(13, bgW, 0); }
  public static void addBgPdB(FlatBufferBuilder builder, short bgPdB) { builder.addShort(14, bgPdB, 0); }
  public static void addBgPdL(FlatBufferBuilder builder, short bgPdL) { builder.addShort(15, bgPdL, 0); }
  public static void addBgPdR(FlatBufferBuilder builder, short bgPdR) { builder.addShort(16, bgPdR, 0); }
  public static void addBgPdT(FlatBufferBuilder builder, short bgPdT) { builder.addShort(17, bgPdT, 0); }
  public static void addBgMgB(FlatBufferBuilder builder, short bgMgB) { builder.addShort(18, bgMgB, 0); }
  public static void addBgMgL(FlatBufferBuilder builder, short bgMgL) { builder.addShort(19, bgMgL, 0); }
  public static void addBgMgR(FlatBufferBuilder builder, short bgMgR) { builder.addShort(20, bgMgR, 0); }
  public static void addBgMgT(FlatBufferBuilder builder, short bgMgT) { builder.addShort(21, bgMgT, 0); }
  public static void addFontSize(FlatBufferBuilder builder, short fontSize) { builder.addShort(22, fontSize, 0); }
  public static void addLineSpace(FlatBufferBuilder builder, short lineSpace) { builder.addShort(23, lineSpace, 0); }
  public static void addMarqTextSpace(FlatBufferBuilder builder, short marqTextSpace) { builder.addShort(24, marqTextSpace, 0); }
  public static void addShadowDx(FlatBufferBuilder builder, short shadowDx) { builder.addShort(25, shadowDx, 0); }
  public static void addShadowDy(FlatBufferBuilder builder, short shadowDy) { builder.addShort(26, shadowDy, 0); }
  public static void addBgValue(FlatBufferBuilder builder, int bgValueOffset) { builder.addOffset(27, bgValueOffset, 0); }
  public static void addBgFocusValue(FlatBufferBuilder builder, int bgFocusValueOffset) { builder.addOffset(28, bgFocusValueOffset, 0); }
  public static void addBgVisible(FlatBufferBuilder builder, short bgVisible) { builder.addShort(29, bgVisible, 0); }
  public static void addBgScaleType(FlatBufferBuilder builder, short bgScaleType) { builder.addShort(30, bgScaleType, 0); }
  public static void addBgClipPadding(FlatBufferBuilder builder, short bgClipPadding) { builder.addShort(31, bgClipPadding, 0); }
  public static void addBgGravity(FlatBufferBuilder builder, short bgGravity) { builder.addShort(32, bgGravity, 0); }
  public static void addText(FlatBufferBuilder builder, int textOffset) { builder.addOffset(33, textOffset, 0); }
  public static void addDefaultText(FlatBufferBuilder builder, int defaultTextOffset) { builder.addOffset(34, defaultTextOffset, 0); }
  public static void addTitleType(FlatBufferBuilder builder, short titleType) { builder.addShort(35, titleType, 0); }
  public static void addFont(FlatBufferBuilder builder, short font) { builder.addShort(36, font, 0); }
  public static void addFontColor(FlatBufferBuilder builder, int fontColorOffset) { builder.addOffset(37, fontColorOffset, 0); }
  public static void addFocusFontColor(FlatBufferBuilder builder, int focusFontColorOffset) { builder.addOffset(38, focusFontColorOffset, 0); }
  public static void addLines(FlatBufferBuilder builder, short lines) { builder.addShort(39, lines, 0); }
  public static void addEllipsize(FlatBufferBuilder builder, short ellipsize) { builder.addShort(40, ellipsize, 0); }
  public static void addSkewX(FlatBufferBuilder builder, float skewX) { builder.addFloat(41, skewX, 0.0f); }
  public static void addShadowColor(FlatBufferBuilder builder, int shadowColorOffset) { builder.addOffset(42, shadowColorOffset, 0); }
  public static void addShadowRadius(FlatBufferBuilder builder, float shadowRadius) { builder.addFloat(43, shadowRadius, 0.0f); }
  public static void addMarqDelay(FlatBufferBuilder builder, short marqDelay) { builder.addShort(44, marqDelay, 0); }
  public static void addMarqSpeed(FlatBufferBuilder builder, float marqSpeed) { builder.addFloat(45, marqSpeed, 0.0f); }
  public static void addClipPadding(FlatBufferBuilder builder, short clipPadding) { builder.addShort(46, clipPadding, 0); }
  public static void addClipType(FlatBufferBuilder builder, short clipType) { builder.addShort(47, clipType, 0); }
  public static void addScaleType(FlatBufferBuilder builder, short scaleType) { builder.addShort(48, scaleType, 0); }
  public static void addValue(FlatBufferBuilder builder, int valueOffset) { builder.addOffset(49, valueOffset, 0); }
  public static void addFocusValue(FlatBufferBuilder builder, int focusValueOffset) { builder.addOffset(50, focusValueOffset, 0); }
  public static void addDefaultValue(FlatBufferBuilder builder, int defaultValueOffset) { builder.addOffset(51, defaultValueOffset, 0); }
  public static int endFlatStyle(FlatBufferBuilder builder) { int o = builder.endObject(); return o; }
}
