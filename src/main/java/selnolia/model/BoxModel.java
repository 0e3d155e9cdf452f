package selnolia.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.selnolia.custom.cpu.RunTimeTool;

import java.io.File;

/**
 * The box this app runs on: its model, its model code and its media player.
 */
public class BoxModel {

    public static final String MODEL_CODE_PROPERTY = "ro.selnolia.model.code";
    public static final String PLAYER_PACKAGE_PROPERTY = "ro.selnolia.player.package";
    public static final String DEFAULT_PLAYER_PACKAGE = "com.selnolia.player";

    public static final int KIND_AUDIO = 1;
    public static final int KIND_VIDEO = 2;

    private final String model;
    private final int modelCode;
    private final String playerPackage;

    private BoxModel(String model, int modelCode, String playerPackage) {
        this.model = model;
        this.modelCode = modelCode;
        this.playerPackage = playerPackage;
    }

    public static BoxModel getModel(Context context) {
        String player = RunTimeTool.getSystemProperties(PLAYER_PACKAGE_PROPERTY);
        // An empty property value falls back to the default player package.
        if (player.isEmpty()) {
            player = DEFAULT_PLAYER_PACKAGE;
        }
        return new BoxModel(Build.MODEL, getModelCode(context), player);
    }

    /**
     * The model code the box sets in a system property; 0 when it sets none or it is not a number.
     */
    public static int getModelCode(Context context) {
        try {
            // Trimmed first, because parseInt rejects surrounding whitespace.
            return Integer.parseInt(RunTimeTool.getSystemProperties(MODEL_CODE_PROPERTY).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An ACTION_VIEW intent for the box's player with the file as data, typed audio/* for kind 1
     * and video/* otherwise. Callers playing a stream replace the data with its url.
     */
    public Intent getOpenWith(File file, int kind) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With a package set, the intent resolves only to the box's player, never to another app.
        intent.setPackage(playerPackage);
        intent.setDataAndType(Uri.fromFile(file), kind == KIND_AUDIO ? "audio/*" : "video/*");
        return intent;
    }
}
