// Stand-in for the game platform's SDK (outside code, not served): the cashier's coupon list. One
// row a coupon (a tap chooses it; a coupon in state 2 can't be chosen), a "no coupon" row, the
// rules page and a refresh; the confirm button hands the choice to PayListActivity.selectCoupon
// and goes back to the cashier. Its views are built in code.
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;

import java.util.ArrayList;
import java.util.Locale;

public class MiCouponListFragment extends Fragment {
    CouponListAdapter couponAdapter;
    CheckBox noCouponCheckBox;

    public interface CouponSelectListener {
        void onSelect(int position);
    }

    @SuppressWarnings("unchecked")
    public static MiCouponListFragment newInstance(String gameName, ArrayList<CouponInfo> coupons, String personalCertId) {
        Bundle args = new Bundle();
        args.putString("gameName", gameName);
        args.putSerializable("coupons", new ArrayList<>(coupons));
        args.putString("personalCertId", personalCertId);
        MiCouponListFragment fragment = new MiCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        root.addView(text(getArguments().getString("gameName") + " 优惠券"));
        TextView rules = text("使用规则");
        rules.setOnClickListener(new RuleOpenClickListener(this));
        root.addView(rules);
        TextView refresh = text("刷新");
        refresh.setOnClickListener(new CouponRefreshClickListener(this));
        root.addView(refresh);

        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        root.addView(rows);
        ArrayList<CouponInfo> coupons = (ArrayList<CouponInfo>) getArguments().getSerializable("coupons");
        couponAdapter = new CouponListAdapter(rows, coupons);
        couponAdapter.selectListener = new CouponSelectResetListener(this);
        String certId = getArguments().getString("personalCertId");
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getPersonalCertId().equals(certId)) {
                couponAdapter.selected = i;
            }
        }

        LinearLayout noCouponRow = new LinearLayout(getActivity());
        noCouponRow.addView(text("不使用优惠券"));
        noCouponCheckBox = new CheckBox(getActivity());
        noCouponCheckBox.setChecked(couponAdapter.selected < 0);
        noCouponCheckBox.setOnClickListener(new CouponClearClickListener(this));
        noCouponRow.addView(noCouponCheckBox);
        noCouponRow.setOnClickListener(new CouponCheckToggleListener(this));
        root.addView(noCouponRow);

        TextView confirm = text("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = couponAdapter.selected;
                ((PayListActivity) getActivity()).selectCoupon(position < 0 ? null : couponAdapter.couponList.get(position));
                getFragmentManager().popBackStackImmediate();
            }
        });
        root.addView(confirm);
        couponAdapter.bind();
        return root;
    }

    /** Draws the list again with the current choice. */
    void refresh() {
        couponAdapter.bind();
    }

    private TextView text(String value) {
        TextView view = new TextView(getActivity());
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public static class CouponListAdapter {
        final ArrayList<CouponInfo> couponList;
        CouponSelectListener selectListener;
        private final LinearLayout rows;
        private int selected = -1;

        CouponListAdapter(LinearLayout rows, ArrayList<CouponInfo> couponList) {
            this.rows = rows;
            this.couponList = couponList;
        }

        public void setSelectedPosition(int position) {
            selected = position;
            bind();
        }

        void bind() {
            rows.removeAllViews();
            for (int i = 0; i < couponList.size(); i++) {
                CouponInfo coupon = couponList.get(i);
                LinearLayout row = new LinearLayout(rows.getContext());
                TextView label = new TextView(rows.getContext());
                label.setText(String.format(Locale.CHINA, "%.2f元优惠券", coupon.getCertAmount() / 100.0));
                label.setTextColor(coupon.getPersonalCertState() == 2 ? Color.GRAY : Color.BLACK);
                label.setPadding(24, 24, 24, 24);
                row.addView(label);
                CheckBox check = new CheckBox(rows.getContext());
                check.setChecked(i == selected);
                check.setOnClickListener(new CouponPositionClickListener(this, i));
                row.addView(check);
                row.setTag(i);
                row.setOnClickListener(new CouponItemClickListener(this));
                rows.addView(row);
            }
        }
    }
}
