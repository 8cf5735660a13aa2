/*
 * Shows a debug overlay that describes current playback. The single instance is created lazily and
 * inflates a layout into a FloatingWindow, keeping references to its player-mode and bitstream
 * text views; callers push updates through setPlayerMode and updateStreamInfo. show and hide act
 * only when the window's showing state differs from the one requested. The three name helpers turn
 * numeric stream codes into the labels used in the stream summary.
 */
package com.norlelor.video.app.player.perftracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.util.BitStreamHelper;

public class DebugFloatingWindow {

    private static String tag;

    /**
     * Created on the first getInstance call; the constructor reads the application context from
     * AppRuntimeEnv, so that context must exist by then.
     */
    private static DebugFloatingWindow instance = null;

    private Context context = null;
    private FloatingWindow window = null;

    private TextView playerModeText = null;
    private TextView bitstreamText = null;

    public static DebugFloatingWindow getInstance() {
        if (instance == null) {
            instance = new DebugFloatingWindow();
        }

        return instance;
    }

    private DebugFloatingWindow() {
        // The identity hash in hex tells instances apart in the tag; for example, a hash of 255
        // gives the suffix ff.
        tag = "Player/Perf/DebugFloatingWindow@" + Integer.toHexString(super.hashCode());
        context = AppRuntimeEnv.get().getApplicationContext();
        window = new FloatingWindow(context, inflateView(context));
        playerModeText = (TextView) window.getView().findViewById(R.id.txt_debug_player_mode);
        bitstreamText = (TextView) window.getView().findViewById(R.id.txt_debug_bitstream);
    }

    private View inflateView(Context context) {
        // Inflated without a parent, so FloatingWindow receives a detached view.
        View view = LayoutInflater.from(context).inflate(R.layout.player_floating_view_debug, null);
        return view;
    }

    public void show() {
        if (window != null && !window.isShowing()) {
            window.show();
        }
    }

    public void hide() {
        if (window != null && window.isShowing()) {
            window.hide();
        }
    }

    public void setPlayerMode(String playerType) {
        if (window != null) {
            String modeDescription = "unknown";

            // playerType must be non-null because equals is called on it; any value other than the
            // two checked ones is shown as unknown.
            if (playerType.equals("native_advance")) {
                modeDescription = "大播放高级模式";
            } else if (playerType.equals("system")) {
                modeDescription = "系统播放器";
            }

            playerModeText.setText("播放器类型: " + modeDescription);
        }
    }

    public String codecName(int codec) {
        return (codec == 1 ? "H211" : "H264");
    }

    public String audioTypeName(int audioType) {
        return (audioType == 1 ? "Dolby Audio" : "Normal");
    }

    public String hdrTypeName(int hdrType) {
        String hdrTypeName = "UNKOWN";
        // Codes outside 0 to 3 keep the default label.
        switch (hdrType) {
            case 0:
                hdrTypeName = "SDR";
                break;
            case 1:
                hdrTypeName = "Dolby Vision Master";
                break;
            case 2:
                hdrTypeName = "HDR10";
                break;
            case 3:
                hdrTypeName = "Dolby Vision";
                break;
        }

        return hdrTypeName;
    }

    public void updateStreamInfo(BitStream bitStream) {
        if (window != null) {
            StringBuilder sb = new StringBuilder();
            // Builds a four-line summary: the definition name, then video codec, audio type and
            // HDR type, each on its own line.
            sb.append("清晰度 - ")
                    .append(BitStreamHelper.getDefinitionName(context, bitStream));
            sb.append("\n").append(" * 视频编码: ").append(codecName(bitStream.getCodecType()));
            sb.append("\n").append(" * 音频编码: ").append(audioTypeName(bitStream.getAudioType()));
            sb.append("\n").append(" * HDR 类型: ").append(hdrTypeName(bitStream.getDynamicRangeType()));
            bitstreamText.setText(sb.toString());
        }
    }

}
