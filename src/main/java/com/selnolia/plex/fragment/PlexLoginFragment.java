/*
 * Runs a PIN-based sign-in. On first view creation it requests a PIN code, shows it, and polls the
 * sign-in state for that pin id every 2 seconds on a Timer. When a poll returns a non-null auth
 * token, the token is stored through PlexConfig, polling stops, and PlexHomeFragment replaces this
 * screen. A failed poll cancels the timer and requests a fresh code, which starts a new poller.
 * The timer field is shared by all of these paths and by onDestroy.
 */
package com.selnolia.plex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexPinCodeInfo;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.databinding.FragmentPlexWelcomeBinding;
import com.selnolia.plex.service.PlexApi;
import com.selnolia.plex.service.PlexApiCallback;

import java.util.Timer;
import java.util.TimerTask;

public class PlexLoginFragment extends BaseFragment {
    private Timer timer;
    private FragmentPlexWelcomeBinding mBinding;

    public static PlexLoginFragment newInstance() {
        return new PlexLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreations, so initView, and with it the PIN request,
        // runs only the first time.
        if (mBinding == null) {
            mBinding = FragmentPlexWelcomeBinding.inflate(inflater, container, false);
            initView();
        }
        return mBinding.getRoot();
    }

    private void initView() {
        // The inherited progress bar field is pointed at this layout's bar before the first
        // request starts.
        mProgressBar = mBinding.progressBar;
        generatePlexLoginCode();
    }

    private void setLoginCodeInfo(PlexPinCodeInfo plexPinCodeInfo){
        mBinding.mainLayout.setVisibility(View.VISIBLE);
        long id = plexPinCodeInfo.getPin().getId();
        mBinding.code.setText(plexPinCodeInfo.getPin().getCode());
        // The previous timer is cancelled so that a regenerated code does not leave the old pin's
        // poller running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // With a delay of 0 the first query fires at once, then every 2000 ms. run executes on the
        // Timer's own thread, not the main thread.
        timer.schedule(new queryPlexLoginStateTask(id), 0, 2000);
    }

    private void setPlexLoginSuccess(String auth_token){
        if (timer != null) {
            timer.cancel();
        }
        PlexConfig.setUserToken(mActivity, auth_token);
        getParentActivity().removeChildFragment();
        getParentActivity().initMainFragment(PlexHomeFragment.newInstance());
    }

    private void generatePlexLoginCode() {
        PlexApi.getInstance(mActivity).generatePinCode(new PlexApiCallback<PlexPinCodeInfo>(){
            @Override
            public void onNext(PlexPinCodeInfo plexPinCodeInfo) {
                setLoginCodeInfo(plexPinCodeInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Message 1001 is queued with a 1 s delay and withdrawn in onCompleted, so it is
                // delivered only if the request is still running after a second. Message 1000 is
                // sent once the request completes.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000);
                // The code area stays hidden until a new code arrives in setLoginCodeInfo.
                mBinding.mainLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessage(1000);
            }
        });
    }

    private void queryPlexLoginState(long pinId) {
        PlexApi.getInstance(mActivity).queryPlexAuthState(new PlexApiCallback<PlexPinCodeInfo>(){
            @Override
            public void onNext(PlexPinCodeInfo plexPinCodeInfo) {
                String auth_token = plexPinCodeInfo.getPin().getAuth_token();
                // A null token means the pin is not yet authorized, so nothing happens and the
                // timer keeps polling.
                if (auth_token != null) {
                    setPlexLoginSuccess(auth_token);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any query error stops polling this pin and starts over with a new code.
                // setLoginCodeInfo then schedules a fresh timer for the new pin id.
                if (timer != null) {
                    timer.cancel();
                }
                generatePlexLoginCode();
            }
        },pinId);
    }

    /**
     * Each run queries with the pin id captured when the task was built, so a task always belongs
     * to one code.
     */
    private class queryPlexLoginStateTask extends TimerTask{
        private long pinId;

        public queryPlexLoginStateTask(long pinId) {
            this.pinId = pinId;
        }

        @Override
        public void run() {
            queryPlexLoginState(pinId);
        }
    }

    @Override
    public boolean onBackPressed() {
        //欢迎页禁止返回
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling goes on while the view is away, since the kept binding skips initView when the
        // view comes back; it stops when the fragment itself goes.
        if (timer != null) {
            timer.cancel();
        }
    }
}
