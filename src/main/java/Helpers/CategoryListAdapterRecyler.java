/*
 * Binds category items to RecyclerView rows, choosing one row layout for the whole adapter from
 * its type and filling each row's name, rating, image, contact and location. onCreateViewHolder
 * inflates a layout, and the holder looks up its views once. onBindViewHolder then fills those
 * views from the shown list for each position. getFilter produces a Filter that rebuilds the shown
 * list by name from the full list and swaps it in, after which getItemCount and binding use the
 * new list.
 */
package Helpers;

import Models.CategoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

public class CategoryListAdapterRecyler extends RecyclerView.Adapter<CategoryListAdapterRecyler.MyViewHolderHere>{

    private Context context;
    private ArrayList<CategoryItem> categoryItemArrayList;
    /**
     * Starts as the same reference as categoryItemArrayList; after construction only
     * publishResults replaces it.
     */
    private ArrayList<CategoryItem> mFilteredList;
    /**
     * When set to "Radio" in any case, rows use the radio layout and radio items get their
     * frequency before the name; null selects the default layout.
     */
    private String type;

    /**
     * Caches the row's views so that binding does no findViewById. Any field is null when the
     * inflated layout lacks that id.
     */
    public class MyViewHolderHere extends RecyclerView.ViewHolder
    {
        public TextView catNameView;
        public RatingBar ratingBar;
        public ImageView imageView;
        public TextView textViewTel;
        public TextView textViewLocan;

        public MyViewHolderHere(View view)
        {
            super(view);
            catNameView = (TextView) view.findViewById(R.id.textViewCategory);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            imageView= (ImageView)view.findViewById(R.id.imageViewCat);
            textViewTel = (TextView)view.findViewById(R.id.textViewContact);
            textViewLocan= (TextView)view.findViewById(R.id.textViewLocation);
        }
    }

    public CategoryListAdapterRecyler(Context fragmentCategories, ArrayList<CategoryItem> categoryItem)
    {
        this.context =fragmentCategories;
        this.categoryItemArrayList=categoryItem;
        this.mFilteredList = categoryItem;
    }

    public CategoryListAdapterRecyler(Context fragmentCategories, ArrayList<CategoryItem> categoryItem, String type){
        this.context=fragmentCategories;
        this.categoryItemArrayList=categoryItem;
        this.mFilteredList = categoryItem;
        this.type = type;
    }

    @Override
    public MyViewHolderHere onCreateViewHolder(ViewGroup parent, int type)
    {
        View itemView=null;
        // The layout choice reads this.type and not the view-type argument named type, so every
        // row of one adapter shares a layout.
        if (this.type!=null)
        {
            if (this.type.equalsIgnoreCase("Radio"))
            {
                // Inflating with parent and false applies the parent's layout params without
                // attaching the view, because RecyclerView attaches it itself.
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.category_list_radio, parent, false);
            }
            else
            {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.category_list, parent, false);
            }
        }
        else
        {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list, parent, false);
        }
        return new MyViewHolderHere(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolderHere holder, int position)
    {
        CategoryItem catItem = mFilteredList.get(position);

        // Only ratingBar, contact and location are null-checked, so both layouts must provide
        // textViewCategory and imageViewCat.
        if (holder.ratingBar!=null) //Setting up if it is not null
        {
            holder.ratingBar.setRating(catItem.getRating());
        }

        if (catItem.getFrequency()!=null)
        {
            //Item has a frequency
            if (this.type!=null) //Check for environment set
            {
                //Radio
                if (this.type.equalsIgnoreCase("Radio")) //If it is a Radio field
                {
                    //Radio Applicable
                    if (catItem.getType().equalsIgnoreCase("Radio"))
                    {
                        // Reached only when the item has a frequency, the adapter type is Radio
                        // and the item type is Radio; the item type must be non-null here.
                        // Frequency "98.5" and name "City" give "98.5 City".
                        holder.catNameView.setText(catItem.getFrequency()+" "+catItem.getName());
                    }
                    else //Any other type
                    {
                        //Just put the name here
                        holder.catNameView.setText(catItem.getName());
                    }
                }
                else
                {
                    //Just set it
                    holder.catNameView.setText(catItem.getName());
                }

            }
            else
            {
                //Just set it
                holder.catNameView.setText(catItem.getName());
            }
        }
        else
        {
            //Just set it
            holder.catNameView.setText(catItem.getName());
        }

        // Binding an item without a bitmap clears the holder's previous image.
        if (catItem.getImageBitMap()!=null)
        {
            System.out.println("Setting Up Dynamic Image");

            holder.imageView.setImageBitmap(catItem.getImageBitMap());
        }
        else
        {
            System.out.println("Image is Null here");
            holder.imageView.setImageBitmap(null);
        }



        if (holder.textViewTel!=null)
        {
            System.out.println();
            holder.textViewTel.setText(catItem.getContact());
        }

        else
        {
            System.out.println(catItem.getName()+" Tel is null");
        }

        if (holder.textViewLocan!=null)
        {
            holder.textViewLocan.setText(catItem.getLocation());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering RecyclerView sees only the matching rows.
        return mFilteredList.size();
    }


    // Filter Class


    public Filter getFilter()
    {
        // Each call builds a new Filter over the shared lists. Callers start a search with
        // getFilter().filter(query), which runs performFiltering off the UI thread.
        return new Filter()
        {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence)
            {
                String charString = charSequence.toString();
                ArrayList<CategoryItem> resultList;

                // An empty query restores the full list reference itself instead of a copy.
                if (charString.isEmpty())
                {

                    resultList = categoryItemArrayList;
                }
                else
                {

                    ArrayList<CategoryItem> filteredList = new ArrayList<>();

                    for (CategoryItem androidVersion : categoryItemArrayList)
                    {

                        // Matches the name only, ignoring case: query "rad" keeps "Radio One".
                        if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase()))
                        {

                            filteredList.add(androidVersion);
                        }
                    }

                    resultList = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                mFilteredList = (ArrayList<CategoryItem>) filterResults.values;
                // notifyDataSetChanged rebinds every visible row, since the filtered list can
                // differ at any position.
                notifyDataSetChanged();
            }
        };
    }


}
