// Stand-in for zhpan bannerview (not served here): the adapter of a BannerViewPager. When looping,
// the pager holds many copies of the data and each page binds the item at its real position.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    static final int LOOP_COPIES = 500;

    final List<T> data = new ArrayList<>();
    boolean canLoop = true;
    BannerViewPager.OnPageClickListener pageClickListener;

    public abstract int getLayoutId(int viewType);

    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    int getRealCount() {
        return data.size();
    }

    int getRealPosition(int position) {
        int size = data.size();
        return size == 0 ? 0 : position % size;
    }

    boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    void setData(List<? extends T> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int real = getRealPosition(position);
        bindData(holder, data.get(real), real, data.size());
        holder.itemView.setOnClickListener(v -> {
            if (pageClickListener != null) pageClickListener.onPageClick(v, real);
        });
    }

    @Override
    public int getItemCount() {
        return isLooping() ? data.size() * LOOP_COPIES : data.size();
    }
}
