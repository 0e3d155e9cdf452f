package com.selnolia.plex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selnolia.plex.R;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.databinding.DialogPlexConfirmBinding;

/**
 * Description: Plex confirm dialog showing a message with ok and cancel buttons
 */

public class PlexConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private DialogPlexConfirmBinding binding;
    private onDialogClickListener dialogClickListener;
    private String message;

    public PlexConfirmDialog(Context context, String message, onDialogClickListener dialogClickListener) {
        super(context, R.style.defaultDialog);
        this.context = context;
        this.message = message;
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPlexConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.message.setText(message);
        binding.btCancel.setOnClickListener(this);
        binding.btOk.setOnClickListener(this);
    }

    /**
     * Both buttons close the dialog; only OK calls the listener first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                dialogClickListener.onConfirm(v);
                break;
        }
        dismiss();
    }

    public interface onDialogClickListener {
        void onConfirm(View v);
    }
}
