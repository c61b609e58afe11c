package com.garbetra.eiffelEMobileBusiness;

import Helpers.ClickListener;
import Helpers.NamesAlphabetAdapater;
import Helpers.RecyclerTouchListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of letter tiles. Tapping a tile opens NamesList for that letter.
 */
public class NamesMain extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Static, so every instance shares it. It must be set through setAlphabet before onCreateView
     * builds the adapter.
     */
    private static String[] alphabet;

    public NamesMain() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments. The letters come from setAlphabet.
     */
    public static NamesMain newInstance() {
        NamesMain fragment = new NamesMain();
        Bundle args = new Bundle();
        return fragment;
    }

    public void setAlphabet(String[] alphabetPrams) {
        NamesMain.alphabet = alphabetPrams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_names_main, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        // creating an instance of the adapter
        NamesAlphabetAdapater adapter = new NamesAlphabetAdapater(alphabet);

        // define how many columns you want.
        // You can change column count to your desired
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // add click listener to click listen to the letter and show all the names beginning with a particular letter
        recyclerView.addOnItemTouchListener( new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                TextView textViewAlpha = (TextView) view.findViewById(R.id.textViewAlpha);
                String letter = textViewAlpha.getText().toString();

                Intent intent = new Intent(getActivity(), com.garbetra.eiffelEMobileBusiness.NamesList.class);
                // Only the tile's first character is sent, so "Ab" sends "A". An empty tile text
                // would throw here.
                intent.putExtra("letter", letter.substring(0,1));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return view;
    }
}
