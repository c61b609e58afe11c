/*
 * Shows each product in a list as an others_list row holding only its stored bitmap and its price
 * text, with no filtering, image fetching or click handling.
 */
package Helpers;

import Models.ProductItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.List;

public class RelatedPdctsAdapter extends RecyclerView.Adapter<RelatedPdctsAdapter.MyViewHolder> {

    private List<ProductItem> productsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageViewPic;
        private TextView textViewPrice;

        public MyViewHolder(View view) {
            super(view);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPx);
            imageViewPic = (ImageView) view.findViewById(R.id.imageViewOthers);
        }
    }


    /**
     * Keeps the caller's list itself, so its contents decide what each row shows.
     */
    public RelatedPdctsAdapter(List<ProductItem> productsList) {
        this.productsList = productsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.others_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductItem item = productsList.get(position);
        // The item's stored bitmap is set as it is, so a row shows only pictures already held on
        // the item.
        holder.imageViewPic.setImageBitmap(item.getImageBitMap());
        holder.textViewPrice.setText(item.getPrice());

    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }
}
