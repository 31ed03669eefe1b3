/*
 * Abstract base for the SDK's support-library fragments. onCreateView inflates the layout whose id
 * the subclass returns and passes the view to initView. onActivityCreated then calls initData, so
 * subclasses can use their view references once loading starts. onCreate caches the host activity
 * in mActivity for the transaction helpers, and it reapplies the hidden flag that
 * onSaveInstanceState stored.
 */
package com.data.datasdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;


public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Returns the layout id that onCreateView inflates; the subclasses here look it up by name at
     * run time.
     */
    protected abstract int setLayoutResourceID();


    /**
     * Host activity, set in onCreate and null before it, so beginTransaction and subclass requests
     * depend on onCreate having run.
     */
    public FragmentActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(setLayoutResourceID(), container, false);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views bound in initView already exist when initData uses
        // them.
        initData();
    }

    public abstract void initView(View v);

    /**
     * Does nothing by default; subclasses override it to start their requests.
     */
    public void initData(){

    }
    protected FragmentTransaction beginTransaction() {
        return mActivity.getSupportFragmentManager().beginTransaction();
    }

    protected void replaceFragment(int id, BaseFragment fragment) {
        FragmentTransaction transaction = this.beginTransaction();
        transaction.replace(id, fragment);
        // Because the transaction goes on the back stack without a name, pressing back pops it and
        // restores the replaced fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void addFragment(int containerViewId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = this.beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    protected void removeFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // The fragment is found by tag through getFragmentManager, and the removal is not added to
        // the back stack.
        beginTransaction().remove(fragment).commit();
    }


    /**
     * Bundle key for the fragment's hidden flag, shared by onSaveInstanceState and onCreate.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getActivity();

        // restore the hidden/shown state saved before the fragment was recreated
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            // On recreation, a transaction re-applies the hide or show state that was saved for
            // this fragment.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (isHidden) {
                fragmentTransaction.hide(this);
            } else {
                fragmentTransaction.show(this);
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current visibility so that onCreate can restore it after recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }



    /**
     * An empty handler lets subclasses register themselves as click listeners without handling
     * clicks; HomeFragment calls it first.
     */
    @Override
    public void onClick(View v) {

    }

    protected void showToast(String s) {
        // Null or empty text shows no toast.
        if (TextUtils.isEmpty(s)) return;
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onDestroy() {

        super.onDestroy();

    }



}
