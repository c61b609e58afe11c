/*
 * Fills a RecyclerView with bitmaps. Each row is inflated from the image_list layout, and its
 * imageViewOthers view shows the bitmap at that row's position.
 */
package Helpers;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {

    private List<Bitmap> imageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewPic;

        public MyViewHolder(View view) {
            super(view);

            imageViewPic = (ImageView) view.findViewById(R.id.imageViewOthers);
        }
    }


    public ImagesAdapter(List<Bitmap> imageList) {
        // The list is kept by reference, not copied, so later changes to it change what the
        // adapter binds and counts.
        this.imageList = imageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Positions come from the RecyclerView and index straight into the list. They stay in
        // range only while every change to the list is reported to the adapter.
        final Bitmap image = imageList.get(position);

        holder.imageViewPic.setImageBitmap(image);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

}
