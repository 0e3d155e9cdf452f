package com.selnolia.plex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexChooseAccountAdapter;
import com.selnolia.plex.base.BaseDialog;
import com.selnolia.plex.bean.PlexAccountInfo;
import com.selnolia.plex.bean.PlexUserInfo;
import com.selnolia.plex.bean.dto.UsersDTO;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.DialogPlexChooseAccountBinding;
import com.selnolia.plex.service.PlexApi;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.view.SpaceItemDecoration;

import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;
import org.garrotec.tool.recycle.BaseRecyclerAdapter;

/**
 * Description: Dialog for choose plex server account
 */
public class PlexChooseAccountDialog extends BaseDialog implements BaseRecyclerAdapter.OnItemClickListener<UsersDTO> {

    private final Context context;
    private onAccountSwitchListener accountSwitchListener;
    private PlexChooseAccountAdapter userAdapter;
    private final boolean isFirst;
    private List<UsersDTO> usersDTOList;
    private DialogPlexChooseAccountBinding mBinding;

    /**
     * users may be null or empty, in which case the list is fetched from the server; isFirst makes
     * the dialog impossible to cancel.
     */
    public PlexChooseAccountDialog(Context context, List<UsersDTO> users, boolean isFirst) {
        super(context, R.style.defaultDialog);
        this.context = context;
        this.isFirst = isFirst;
        this.usersDTOList = users;
    }

    public void setAccountSwitchListener(onAccountSwitchListener accountSwitchListener) {
        this.accountSwitchListener = accountSwitchListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlexChooseAccountBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        mProgressBar = mBinding.progressBar;
        // On the first choice the user cannot back out or tap outside; an account has to be
        // picked.
        if (isFirst) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        mBinding.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mBinding.list.addItemDecoration(new SpaceItemDecoration(context, 0, 10, 0, 0, 0));
        userAdapter = new PlexChooseAccountAdapter(context);
        mBinding.list.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(this);

        // Users passed in are shown directly; a network fetch is made only when there are none.
        if (usersDTOList == null || usersDTOList.isEmpty()) {
            getPlexServerAccountList();
        } else {
            userAdapter.setList(usersDTOList);
            focusList(mBinding.list, 0);
        }
    }

    @Override
    public void onItemClick(View view, List<UsersDTO> list, int position) {
        UsersDTO usersDTO = list.get(position);
        String uuid = usersDTO.getUuid();
        String name = usersDTO.getTitle();
        boolean isProtected = usersDTO.isProtectedX();
        // Choosing the account already active just closes the dialog without a request.
        if (uuid.equals(PlexConfig.getPlexAccountUUID(context))) {
            dismiss();
        } else if (isProtected) {
            PlexPinCodeDialog dialog = new PlexPinCodeDialog(context);
            dialog.setDialogClickListener(pinCode -> {
                switchPlexServerAccount(uuid, pinCode, name);
            });
            dialog.show();
        } else {
            // Unprotected accounts switch with an empty PIN.
            switchPlexServerAccount(uuid, "", name);
        }
    }

    private void setPlexAccountInfoData(PlexAccountInfo plexAccountInfo) {
        if (plexAccountInfo == null) return;
        List<UsersDTO> users = plexAccountInfo.getUsers();
        // An empty user list leaves the current list and focus as they are.
        if (users.isEmpty()) return;
        userAdapter.setList(users);
        focusList(mBinding.list, 0);
    }

    /**
     * The name, uuid and token are stored before the listener is told, so it reads the new account
     * from PlexConfig.
     */
    private void setPlexChooseAccount(PlexUserInfo plexUserInfo, String uuid, String name) {
        if (plexUserInfo == null) return;
        PlexConfig.setUserName(context, name);
        PlexConfig.setPlexAccountUUID(context, uuid);
        String authToken = plexUserInfo.getAuthToken();
        PlexConfig.setUserToken(context, authToken);
        accountSwitchListener.onConfirm(plexUserInfo);
        dismiss();
    }

    private void getPlexServerAccountList() {
        PlexApi.getInstance(context).getPlexServerAccountInfo(new PlexApiCallback<PlexAccountInfo>() {
            @Override
            public void onNext(PlexAccountInfo plexAccountInfo) {
                setPlexAccountInfoData(plexAccountInfo);
            }

            // Message 1000 is sent on completion and any pending 1001 dropped, so a quick response
            // does not post 1001 after the load ends.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onStart() {
                super.onStart();
                isLoad = true;
                mHandler.removeMessages(1001);
                // 1001 is posted 100 ms after the start; the switch request below waits 1000 ms.
                mHandler.sendEmptyMessageDelayed(1001, 100);
            }

            // On failure the loading state ends as on completion and the user sees an error toast.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
                SelnoliaToast.toast(context, context.getString(R.string.plex_network_error));
            }
        });
    }

    private void switchPlexServerAccount(String uuid, String pinCode, String name) {
        PlexApi.getInstance(context).switchPlexAccountUser(new PlexApiCallback<PlexUserInfo>() {
            @Override
            public void onNext(PlexUserInfo plexUserInfo) {
                setPlexChooseAccount(plexUserInfo, uuid, name);
            }

            // On failure the loading state ends the same way as on completion and the user sees an
            // error toast.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
                SelnoliaToast.toast(context, context.getString(R.string.error_switch_user));
            }

            @Override
            public void onStart() {
                super.onStart();
                isLoad = true;
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        }, uuid, pinCode);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed 1100 by 850 window size is applied after show, when the window attributes exist.
        lp.width = 1100;
        lp.height = 850;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public interface onAccountSwitchListener {
        void onConfirm(PlexUserInfo plexUserInfo);
    }
}
