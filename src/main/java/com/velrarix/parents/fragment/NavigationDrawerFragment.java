/*
 * Builds the drawer as a ListView with a header view for the user. onResume fills the menu from
 * UserCache, and clicks go through selectItem. The host must call setActivity to receive menu
 * clicks, and setUp so that a click can close the drawer. Without a host that implements the
 * callback, only the header click leads anywhere. The header takes list position 0, so menu entry
 * i arrives as position i + 1.
 */
package com.velrarix.parents.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.parents.R;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.app.User;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.view.CircleImageView;

/**
 * 首页侧滑菜单。第 0 项是用户头部（头像、昵称，点击进入编辑资料），其后的菜单按角色不同：
 * 家长 1 关联孩子账号、2 购买/续费、3 购买记录、4 设置；孩子 1 设置。
 * 点击菜单项会关闭侧滑菜单并通知 setActivity 传入的页面。
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Index i in either array reaches the callback as position i + 1, because the header is
     * position 0.
     */
    private static final String[] PARENTS_ITEMS = {"关联孩子账号", "购买/续费", "购买记录", "设置"};
    private static final String[] CHILD_ITEMS = {"设置"};

    private Activity mActivity;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    private CircleImageView mAvatar;
    private TextView mNickname;
    /**
     * Shows the default avatar for an empty or failed url. Caching in memory and on disk avoids
     * downloading the avatar again each time onResume runs.
     */
    private DisplayImageOptions mAvatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.drawer_avatar_default)
            .showImageOnFail(R.drawable.drawer_avatar_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 菜单项点击回调，由宿主页面实现
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the ListView, so it is cast directly and returned as the
        // fragment's view.
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        View header = inflater.inflate(R.layout.navigation_drawer_header, mDrawerListView, false);
        mAvatar = (CircleImageView) header.findViewById(R.id.drawer_avatar);
        mNickname = (TextView) header.findViewById(R.id.drawer_nickname);
        // Added here, before onResume sets an adapter, because ListView on older Android needs
        // headers added before setAdapter.
        mDrawerListView.addHeaderView(header);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    /**
     * 每次回到首页都按当前用户刷新头部和菜单（资料可能刚改过）
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = UserCache.getInstance().getcurrentUser();
        // With no user, the header keeps whatever it showed last.
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), mAvatar, mAvatarOptions);
            mNickname.setText(user.getNickname());
        }
        String[] items = UserCache.getInstance().isParentsLogin() ? PARENTS_ITEMS : CHILD_ITEMS;
        // A new adapter is set on every resume, so a change of role since the last resume shows at
        // once.
        mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.navigation_drawer_item, items));
    }

    /**
     * 接收菜单点击的页面（实现 NavigationDrawerCallbacks）
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param fragmentId   本 fragment 在布局里的 id
     * @param drawerLayout 所在的 DrawerLayout
     * @param toolbar      可为 null；首页用左上角头像开关菜单，不在 toolbar 上加开关
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looks the container up in the host activity, so call this only after the fragment is
        // attached. closeDrawer needs this view.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    private void selectItem(int position) {
        // Before setUp there is no DrawerLayout, so the drawer is not closed.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // Position 0 is the header. It opens the profile editor directly and never reaches the
        // callback.
        if (position == 0) {
            IntentsUtils.enterEditInfoActivity(getActivity());
        } else if (mActivity instanceof NavigationDrawerCallbacks) {
            ((NavigationDrawerCallbacks) mActivity).onNavigationDrawerItemSelected(position);
        }
    }
}
