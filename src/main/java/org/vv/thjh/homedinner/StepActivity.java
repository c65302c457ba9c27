/*
 * Lists the steps of the Menu passed as the "menu" extra, one inflated cell per step added in list
 * order, each with its picture and its text, converted to traditional Chinese outside mainland
 * China.
 */
package org.vv.thjh.homedinner;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.vv.business.ChineseCode;
import org.vv.data.Commons;
import org.vv.vo.Menu;
import org.vv.vo.Step;

/**
 * Shows every step of the "menu" extra in document order, each with its text and picture.
 */
public class StepActivity extends AppCompatActivity {
    LinearLayout layoutSteps;
    Menu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        menu= (Menu) getIntent().getSerializableExtra("menu");
        layoutSteps=findViewById(R.id.layout_steps);
        for (Step step:menu.getList()){
            // Inflating with the parent but false gives the cell the parent's layout params
            // without attaching it; addView below attaches it, which keeps the list order.
            View v=getLayoutInflater().inflate(R.layout.main_item,layoutSteps,false);
            ((SimpleDraweeView)v.findViewById(R.id.iv)).setImageURI(Uri.parse(Commons.ROOTURL+step.getImgUrl()));
            TextView tv=v.findViewById(R.id.tv);
            if (ChineseCode.isCN()){
                tv.setText(step.getContent());
            }else {
                tv.setText(ChineseCode.toTraditional(step.getContent()));
            }
            layoutSteps.addView(v);
        }
    }
}
