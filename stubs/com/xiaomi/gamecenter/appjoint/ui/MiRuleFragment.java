// Stand-in for the game platform's SDK (outside code, not served): the coupon rules page over the
// coupon list, with a back button. Its views are built in code.
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiRuleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        TextView back = new TextView(getActivity());
        back.setText("返回");
        back.setTextColor(Color.BLACK);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new RuleBackClickListener(this));
        root.addView(back);
        TextView rules = new TextView(getActivity());
        rules.setText("每笔订单可使用一张优惠券；优惠金额大于订单金额时，按订单金额抵扣。");
        rules.setTextColor(Color.BLACK);
        rules.setPadding(24, 24, 24, 24);
        root.addView(rules);
        return root;
    }
}
