/*
 * Shows the menus of one difficulty as a three-column grid of picture and name cells, and opens
 * ContentActivity for a tapped cell. newInstance puts the difficulty in the arguments.
 * onCreateView sets up the grid with an empty adapter and starts a thread that loads the matching
 * menus and posts them to handler, which swaps the list into the adapter. Binding and the holder's
 * click both read that one adapter list.
 */
package org.vv.thjh.homedinner;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.vv.business.ChineseCode;
import org.vv.data.Commons;
import org.vv.data.MenuData;
import org.vv.vo.Menu;

/**
 * One pager page: the menus of one difficulty in the same three-column grid as AllActivity. The
 * XML is parsed on a worker thread.
 */
public class DifficultyFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Starts with an empty list, so the grid shows no cells until the worker thread's result
     * arrives.
     */
    MenuAdapter adapter=new MenuAdapter();
    /**
     * Created on the main thread, so handleMessage runs on the UI thread, where the adapter can
     * be updated.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is the List<Menu> the worker put in with obtainMessage; it replaces the
            // whole list rather than adding to it.
            adapter.list=(List<Menu>) msg.obj;
            adapter.notifyDataSetChanged();
            return true;
        }
    });

    /**
     * The difficulty goes in the arguments bundle rather than a field, so it is there again when
     * the system recreates the fragment.
     */
    public static DifficultyFragment newInstance(String difficulty){
        DifficultyFragment fragment=new DifficultyFragment();
        Bundle args=new Bundle();
        args.putString("difficulty",difficulty);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_difficulty,container,false);
        recyclerView=v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Every cell gets the same space on all four sides, so two neighbouring cells end up two
        // spaces apart.
        final int space=getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space,space,space,space);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(adapter);

        final String difficulty=getArguments().getString("difficulty");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading runs off the main thread, and only the handler touches the adapter,
                // because views may be changed only on the UI thread.
                List<Menu> list=new MenuData().getAllByDifficulty(difficulty);
                handler.obtainMessage(0,list).sendToTarget();
            }
        }).start();
        return v;
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        List<Menu> list=new ArrayList<>();
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The theme's selectableItemBackground is resolved to a resource id and set as each
            // cell's background, giving visible touch feedback.
            View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item,parent,false);
            TypedValue typedValue = new TypedValue();
            parent.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            v.setBackgroundResource(typedValue.resourceId);
            return new MenuViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            Menu menu=list.get(position);
            holder.simpleDraweeView.setImageURI(Uri.parse(Commons.ROOTURL+menu.getImgUrl()));
            // Names are stored simplified and converted only when the default locale's country is
            // not CN; for example, 红烧肉 shows as 紅燒肉 under Taiwan.
            if (ChineseCode.isCN()){
                holder.tv.setText(menu.getName());
            }else {
                holder.tv.setText(ChineseCode.toTraditional(menu.getName()));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SimpleDraweeView simpleDraweeView;
        TextView tv;
        public MenuViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView=itemView.findViewById(R.id.iv);
            tv=itemView.findViewById(R.id.tv);
            // The holder listens itself, so a click reads the position current at click time
            // instead of one captured when the cell was bound.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getActivity(),ContentActivity.class);
            // Menu is Serializable, so the whole object goes as the "menu" extra that
            // ContentActivity reads.
            intent.putExtra("menu", adapter.list.get(getAdapterPosition()));
            startActivity(intent);
        }
    }
}
