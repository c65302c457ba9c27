/*
 * Shows every recipe in a three-column grid, with an image and a name in each cell, and opens the
 * detail screen for a tapped cell. onCreate sets up the grid with an empty adapter. A background
 * thread then runs MenuData.read and posts the list to the main-thread handler, which puts it into
 * the adapter and refreshes. Clicks pass from each view holder through the shared listener to the
 * activity, which looks up the Menu by position and sends it in the intent. A banner ad is
 * requested at the end of onCreate.
 */
package org.vv.thjh.homedinner;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.vv.business.ChineseCode;
import org.vv.data.Commons;
import org.vv.data.MenuData;
import org.vv.vo.Menu;

public class AllActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    MenuAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so the callback runs on the UI
     * thread, where the adapter may be changed.
     */
    Handler handler=new Handler(new MyHandlerCallback());
    /**
     * Message code sent by the loader thread; the callback ignores any other code.
     */
    private static final  int LOAD_DATA_COMPLETE=0x5001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        recyclerView= findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        int space=getResources().getDimensionPixelSize(R.dimen.space);
        // Each cell gets space on all four sides, so neighbouring cells end up two spaces apart
        // and the outer edge gets one; a space of 8 px gives 16 px gaps and an 8 px border.
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        adapter=new MenuAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position comes from the holder's adapter position, so it indexes the list
                // currently held by the adapter.
                Menu menu=adapter.getItem(position);
                Intent intent=new Intent(AllActivity.this,ContentActivity.class);
                // ContentActivity reads the Menu back under the same "menu" key with
                // getSerializableExtra.
                intent.putExtra("menu", menu);
                startActivity(intent);
            }

        });

        // Parsing runs off the main thread, and the result reaches the grid only through the
        // handler message, not by touching the adapter from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("", "load data");
                List<Menu> list=new MenuData().read();
                Log.d("",""+list.size());

                Message msg=handler.obtainMessage(LOAD_DATA_COMPLETE);
                msg.obj=list;
                handler.sendMessage(msg);
            }
        }).start();

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        /**
         * Starts empty so the grid can draw before loading finishes. setData only replaces the
         * reference, so notifyDataSetChanged has to follow, as the handler callback does.
         */
        private List<Menu> list=new ArrayList<>();
        private MyItemClickListener mListener;
        public void setData(List<Menu> list){
            this.list=list;
        }
        public void setOnItemClickListener(MyItemClickListener listener){
            this.mListener=listener;
        }
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater lif= LayoutInflater.from(parent.getContext());
            View v=lif.inflate(R.layout.main_item,parent,false);
            // Resolves the theme's selectableItemBackground so that every cell shows the standard
            // touch feedback.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            v.setBackgroundResource(typedValue.resourceId);
            return new MenuViewHolder(v,mListener);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            Menu menu=list.get(position);
            // The full image address is the Commons prefix followed by the menu's relative imgUrl.
            holder.simpleDraweeView.setImageURI(Uri.parse(Commons.ROOTURL+menu.getImgUrl()));
            // When isCN is true the name is shown as stored. Otherwise it is passed through
            // ChineseCode.toTraditional.
            if (ChineseCode.isCN()){
                holder.tv.setText(menu.getName());
            }else {
                holder.tv.setText(ChineseCode.toTraditional(menu.getName()));
            }

        }
        public Menu getItem(int position){
            return list.get(position);
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Keeps the listener the adapter held when the cell was created, so setOnItemClickListener has
     * to run before cells are made, as it does in onCreate.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        SimpleDraweeView simpleDraweeView;
        TextView tv;
        public MenuViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            this.mListener=listener;
            simpleDraweeView=itemView.findViewById(R.id.iv);
            tv=itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder created before a listener was set ignores taps.
            if (mListener!=null){
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top=space;
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
        }
    }

    class MyHandlerCallback implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            // Returns true for every message, so unknown codes are also treated as handled.
            switch (msg.what){
                case LOAD_DATA_COMPLETE:
                    // A null obj leaves the grid as it is.
                    if (msg.obj!=null) {
                        List<Menu> list = (List<Menu>) msg.obj;
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        Log.d("","LOAD_DATA_COMPLETE");
                    }
                    break;
            }
            return true;
        }
    }

}
