/*
 * Lets the user pick a quote. A vertical list starts with QuoteLists.love, and each category
 * button swaps in a new QuotesAdapter over its array and records the category name. Tapping a
 * quote stores its text in the static selectedQuote and finishes with RESULT_OK, so the caller
 * reads the quote from that field rather than from the returned intent. The category string links
 * the list on screen to the array that onQuoteClick indexes.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.QuoteLists;
import unnamed.QuotesAdapter;

public class NewQuotes extends AppCompatActivity implements QuotesAdapter.OnQuoteClickListener {

    public LinearLayout loveLayout, friendshipLayout, motivationalLayout,
            funnyLayout, tongueTwisterLayout;
    public RecyclerView quotesRecycler;
    public String[] quoteList;
    /**
     * Empty until a category is tapped, in which case onQuoteClick falls back to the love array,
     * the one the initial adapter shows.
     */
    public String category = "";
    public QuotesAdapter quoteAdapter;
    /**
     * Static result channel read by whatever screen launched this one; it keeps the last quote
     * across instances.
     */
    public static String selectedQuote = "";

    @Override
    public void onQuoteClick(int position) {
        String [] quotes = QuoteLists.love;
        if (category.equals("love")) {
            quotes = QuoteLists.love;
        } else if (category == "friendship") {
            quotes = QuoteLists.friendship;
        } else if (category == "motivational") {
            quotes = QuoteLists.motivational;
        } else if (category == "funny") {
            quotes = QuoteLists.funny;
        } else if (category == "tongueTwister") {
            quotes = QuoteLists.tongueTwister;
        }
        Log.d("selected", quotes[position]);
        selectedQuote = quotes[position];

        // The launching intent is returned unchanged as result data.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        loveLayout = findViewById(R.id.love);
        // Each category handler builds a fresh adapter over its array, installs it, refreshes it
        // and registers this activity as its quote listener.
        loveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "love";
                quoteList = QuoteLists.love;
                quoteAdapter = new QuotesAdapter(quoteList, NewQuotes.this, NewQuotes.this);
                quotesRecycler.setAdapter(quoteAdapter);
                quoteAdapter.refresh();
                quoteAdapter.setOnQuoteClickListener(NewQuotes.this);
            }
        });

        friendshipLayout = findViewById(R.id.friendship);
        friendshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quoteList = QuoteLists.friendship;
                category = "friendship";
                quoteAdapter = new QuotesAdapter(quoteList, NewQuotes.this, NewQuotes.this);
                quotesRecycler.setAdapter(quoteAdapter);
                quoteAdapter.refresh();
                quoteAdapter.setOnQuoteClickListener(NewQuotes.this);
            }
        });

        motivationalLayout = findViewById(R.id.motivational);
        motivationalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "motivational";
                quoteList = QuoteLists.motivational;
                quoteAdapter = new QuotesAdapter(quoteList, NewQuotes.this, NewQuotes.this);
                quotesRecycler.setAdapter(quoteAdapter);
                quoteAdapter.refresh();
                quoteAdapter.setOnQuoteClickListener(NewQuotes.this);
            }
        });

        funnyLayout = findViewById(R.id.funny);
        funnyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "funny";
                quoteList = QuoteLists.funny;
                quoteAdapter = new QuotesAdapter(quoteList, NewQuotes.this, NewQuotes.this);
                quotesRecycler.setAdapter(quoteAdapter);
                quoteAdapter.refresh();
                quoteAdapter.setOnQuoteClickListener(NewQuotes.this);
            }
        });

        tongueTwisterLayout = findViewById(R.id.tonguetwister);
        tongueTwisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "tongueTwister";
                quoteList = QuoteLists.tongueTwister;
                quoteAdapter = new QuotesAdapter(quoteList, NewQuotes.this, NewQuotes.this);
                quotesRecycler.setAdapter(quoteAdapter);
                quoteAdapter.refresh();
                quoteAdapter.setOnQuoteClickListener(NewQuotes.this);
            }
        });
        // Assigned after the category listeners are set. That order works because the listeners
        // read it only when clicked, after onCreate has finished.
        quotesRecycler = findViewById(R.id.recycler_vertical);
        quotesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The first list is love while category is still empty, matching the fallback in
        // onQuoteClick.
        QuotesAdapter adapter = new QuotesAdapter(QuoteLists.love, NewQuotes.this, this);
        adapter.setOnQuoteClickListener(NewQuotes.this);
        quotesRecycler.setAdapter(adapter);
    }
}
