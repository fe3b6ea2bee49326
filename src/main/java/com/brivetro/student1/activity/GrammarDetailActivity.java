/*
 * Shows one grammar entry passed in through the launching Intent. The screen has the entry's text,
 * a proficiency label built from the entry's master value, and a remote HTML page for the entry,
 * keyed by its id and loaded into a WebView. onCreate works in a fixed order: layout, dialog and
 * downloader setup, reading the entry, binding views, loading the page, and then the click
 * listeners, which need the entry already read. The close button finishes the activity, and the
 * action button starts a practice test for the same entry id. onResume redraws the label from the
 * entry each time the screen returns.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.ResourceDownloader;

import app.net.callback.ResultListener;
import app.request.params.PracticeRequestParams;
import app.store.GrammarLoader;

public class GrammarDetailActivity extends ActivityManager{
	private Grammar grammar;
	private WebView webView;
	private TextView closeButton,actionButton,grammarText,masterText;;
    private ProgressDialog progressDialog;
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = app.getReadDatabase();
    private SQLiteDatabase secondaryDatabase = app.getWriteDatabase();

    public GrammarDetailActivity() {
        new GrammarLoader();
    }
	
	private void bindListeners(){
		closeButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
			
		});
		
		actionButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			    // Starts a practice test for this entry's id through the launcher. A failure
			    // message is shown as a short toast, and completion needs no action here.
			    new PracticeTestLauncher(GrammarDetailActivity.this, "16", grammar.getGrammarId(), "0", 4, new ResultListener(){
                    public void onFail(String failMessage) {
                        Toast.makeText(GrammarDetailActivity.this, failMessage, Toast.LENGTH_SHORT).show();
                    }

                    public void onComplete() {
                    }
                });
			}
			
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
    private void loadGrammarPage(String id) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        // Every link navigation is loaded again in this same WebView and reported as handled by
        // returning true. Pages therefore stay inside the screen instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);
                return true;  
            }  
        });  
        webView.loadUrl("http://static.grammar-site.example/book/Grammar/html/" + id + ".htm");
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_grammar_details);
	    new PracticeRequestParams();
        initProgressDialog();
        new ResourceDownloader(GrammarDetailActivity.this);//初始化下载器
	    
        // The Intent must carry a Grammar under the "grammar" key, because the lines below and
        // onResume dereference it without checking.
        grammar = (Grammar) getIntent().getSerializableExtra("grammar");
	    grammarText = (TextView) findViewById(R.id.grammar_txt);
        masterText = (TextView) findViewById(R.id.grammar_master_txt);
        webView = (WebView) findViewById(R.id.grammar_webview);
        actionButton = (TextView) findViewById(R.id.grammar_action_btn);
        closeButton = (TextView) findViewById(R.id.grammar_close_btn);
        
        grammarText.setText(grammar.getGrammarStr());
        // A non-empty master value is shown as a percentage, so "75" becomes the label plus "75%".
        // An empty value falls back to the 0% label.
        if (!grammar.getGrammarMaster().equals("") && !TextUtils.isEmpty(grammar.getGrammarMaster())) {
            masterText.setText("熟练度" + grammar.getGrammarMaster() + "%");
        } else {
            masterText.setText("熟练度0%");
        }
        loadGrammarPage(grammar.getGrammarId());

	    bindListeners();
	}
	
	private void initProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * This repeats the label logic from onCreate so that the label shows the entry's current
     * master value whenever the activity comes back to the front.
     */
    @Override
    public void onResume() {
        if (!grammar.getGrammarMaster().equals("") && !TextUtils.isEmpty(grammar.getGrammarMaster())) {
            masterText.setText("熟练度" + grammar.getGrammarMaster() + "%");
        } else {
            masterText.setText("熟练度0%");
        }
        super.onResume();
    }
	

}
