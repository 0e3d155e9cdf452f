/*
 * Dialog asking for a PIN. Cancel closes it. OK passes the typed text to the listener and closes
 * it, unless the field is empty, in which case a toast is shown and the dialog stays open.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selnolia.plex.R;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.databinding.DialogPlexPinCodeBinding;

import org.garrotec.tool.others.SelnoliaToast;

public class PlexPinCodeDialog extends BaseDialog implements View.OnClickListener {

    private DialogPlexPinCodeBinding mBinding;
    private onDialogClickListener dialogClickListener;
    private Context context;


    public PlexPinCodeDialog(@NonNull Context context) {
        super(context, R.style.defaultDialog);
        this.context = context;
    }

    public void setDialogClickListener(onDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DialogPlexPinCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();

    }

    private void initView() {
        mBinding.ok.setOnClickListener(this);
        mBinding.cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The size is set after super.show() so it applies to the created window. 600 by 400 are
        // raw pixels, not scaled by density, and the window is centred on screen.
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 600;
        lp.height = 400;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                String code = mBinding.pinCode.getText().toString();
                // An empty entry keeps the dialog open so the user can retry.
                if (TextUtils.isEmpty(code)) {
                    SelnoliaToast.toast(context,context.getString(R.string.pin_code_tips));
                    return;
                }
                // Called before dismiss, with the text exactly as typed and not trimmed.
                dialogClickListener.onConfirm(code);
                dismiss();
                break;
        }
    }

    public interface onDialogClickListener {
        void onConfirm(String pinCode);
    }
}
