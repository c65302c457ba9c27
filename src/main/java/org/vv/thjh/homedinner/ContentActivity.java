/*
 * Shows the detail screen for one recipe passed in the intent: title, picture, introduction,
 * difficulty, time and materials. One button stores the recipe as a favourite and another opens
 * StepActivity with the same Menu. Text is shown as stored, or passed through
 * ChineseCode.toTraditional when isCN is false.
 */
package org.vv.thjh.homedinner;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.vv.business.ChineseCode;
import org.vv.data.Commons;
import org.vv.data.MenuData;
import org.vv.vo.Menu;

public class ContentActivity extends AppCompatActivity {
SimpleDraweeView simpleDraweeView;
    Button btnFavorite,btnNext;
    Menu menu;
    TextView tvIntro,tvDifficulty,tvTime,tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ActionBar ab=getSupportActionBar();
        // The caller must put the Menu under "menu", as AllActivity does; without it, the getters
        // further down throw.
        menu= (Menu) getIntent().getSerializableExtra("menu");
        simpleDraweeView=findViewById(R.id.iv);
        btnNext=findViewById(R.id.btn_next);
        tv=findViewById(R.id.tv);
        tvIntro=findViewById(R.id.tv_intro);
        tvDifficulty=findViewById(R.id.tv_difficulty);
        tvTime=findViewById(R.id.tv_time);
        btnFavorite=findViewById(R.id.btn_favorite);

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites are an id set, so tapping again adds nothing new, but the snackbar
                // appears on every tap.
                new MenuData().addFavorite(ContentActivity.this,menu);
                Snackbar snackbar= Snackbar.make(v,R.string.favorite_add,Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundResource(R.color.pink);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(R.string.tip, null).show();
            }
        });

        // Existing newlines are removed first, then each @ becomes a blank-line break;
        // "salt\n@sugar" becomes "salt\n\nsugar".
        String material=menu.getMaterial().replaceAll("\n","");
        material=material.replace("@","\n\n");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ContentActivity.this,StepActivity.class);
                intent.putExtra("menu", menu);
                startActivity(intent);
            }
        });
        // The same fields are filled in both branches; they differ only in whether the text is
        // converted first.
        if (ChineseCode.isCN()){
            ab.setTitle(menu.getName());
            tv.setText(material);
            tvIntro.setText(menu.getIntro());
            tvDifficulty.setText(getString(R.string.difficult)+menu.getDifficulty());
            tvTime.setText(getString(R.string.time)+menu.getTime());
        }else {
            ab.setTitle(ChineseCode.toTraditional(menu.getName()));
            tv.setText(ChineseCode.toTraditional(material));
            tvIntro.setText(ChineseCode.toTraditional(menu.getIntro()));
            // The resource label is joined before conversion, so the label is converted together
            // with the value.
            tvDifficulty.setText(ChineseCode.toTraditional(getString(R.string.difficult)+menu.getDifficulty()));
            tvTime.setText(ChineseCode.toTraditional(getString(R.string.time)+menu.getTime()));
        }
        // The image address is built from the Commons prefix, the same way as in the grid.
        simpleDraweeView.setImageURI(Uri.parse(Commons.ROOTURL+menu.getImgUrl()));

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


}
