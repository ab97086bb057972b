/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife, and then run three setup hooks in a fixed order: initView, initListeners, initData.
 * The host activity is cast to BaseActivity in onCreate, so hosting the fragment in any other
 * activity throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltezo.overtime.widget.base.BaseActivity;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;
    protected BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so all three hooks can use the views bound in rootView.
        initView();
        initListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initView(){}

    protected void initListeners(){

    }

    protected void initData(){

    }

}
