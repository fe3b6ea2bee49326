package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.SentencesCorrectQuestionBean;
import com.brivetro.student1.utils.CompositionHtml;
import com.brivetro.student1.utils.ResourceDownloader;

import java.util.List;

//句子批改适配器
public class CorrectionAdapter extends BaseAdapter {
  /**
   * Backing list, read by index on every bind; the constructor stores the caller's reference
   * rather than a copy.
   */
  private List<SentencesCorrectQuestionBean> items;
  /**
   * Running counter for the whitespace layout's numbering; it is set back to 0 whenever the row at
   * position 0 is bound.
   */
  private int itemNumber = 0;
  /**
   * Issue type of the most recent row that showed a number; the whitespace branch compares each
   * row against it.
   */
  private String lastIssueType = "";
  private String emptyText = "";

  private Context context;
  private LayoutInflater inflater;
  /**
   * Turns an item's grammar into its id string when the practice button is pressed.
   */
  private CompositionHtml grammarLookup;

  public CorrectionAdapter(Context context, List<SentencesCorrectQuestionBean> items) {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    new ResourceDownloader(context);
    grammarLookup = new CompositionHtml(context);
  }

  /**
   * Caches a row's views in its tag so recycled rows skip findViewById; actionButton is only
   * filled for the paused layout.
   */
  public class CorrectionViewHolder {
    TextView indexText;
    LinearLayout numberContainer;
    TextView typeText;
    //错误部分
    TextView errorText;
    //修改建议
    TextView suggestionText;
    TextView actionButton;
  }


  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they are not stable when the list changes.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Two layouts exist, so the list keeps two recycle pools and getItemViewType must return only
    // 0 or 1.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    if ("whitespace".equals(items.get(position).getIssueType())) {
    }
    return 1;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    CorrectionViewHolder holder;
    final View view;
    final int type = getItemViewType(position);
    switch (type) {
      case 1:
        // Reset the shared counter whenever the top row is bound, so numbering in the whitespace
        // layout starts again from 1.
        if (position == 0) {
          itemNumber = 0;
        }
        // With no recycled row, inflate the paused layout without a parent and store a new holder
        // in its tag; otherwise reuse the holder built when that row was first inflated.
        if (convertView == null) {
          holder = new CorrectionViewHolder();
          view = inflater.inflate(R.layout.question_composition_element_paused, null);

          holder.indexText = (TextView) view.findViewById(R.id.correction_text_index);
          holder.numberContainer = (LinearLayout) view.findViewById(R.id.correction_type_container);
          holder.typeText = (TextView) view.findViewById(R.id.correction_type);
          holder.errorText = (TextView) view.findViewById(R.id.correction_text);
          holder.suggestionText = (TextView) view.findViewById(R.id.suggestion_text);
          holder.actionButton = (TextView) view.findViewById(R.id.correction_practice_button);

          view.setTag(holder);
        } else {
          view = convertView;
          holder = (CorrectionViewHolder) view.getTag();
        }
        // 判断 显示的序号
        holder.typeText.setText(items.get(position).getIssueType());
        // A number is shown only for the first row or when the issue type differs from the
        // previous row's type in the list. Types A, A, B show 1, hidden, 2, whatever the bind
        // order.
        if (position == 0 || !items.get(position - 1).getIssueType().equals(items.get(position).getIssueType())) {
          holder.numberContainer.setVisibility(View.VISIBLE);
          // Recorded for the whitespace branch; this branch itself compares against the previous
          // list item instead.
          lastIssueType = items.get(position).getIssueType();
          holder.indexText.setText(String.valueOf(groupNumber(position)));
        } else {
          holder.numberContainer.setVisibility(View.GONE);
        }
        holder.errorText.setText(items.get(position).getErrorText());
        holder.suggestionText.setText(unescapeUnicode(items.get(position).getSuggestion()));

        // Default text color is red. "加分" is checked first, so a type containing both words turns
        // green. A "扣分" type that also contains "语法错误" gets the yellow ball and #F69E1F text. Any
        // other "扣分" type gets the red ball and keeps the red text.
        String colorStr = "#EB5252";
        if (items.get(position).getIssueType().contains("加分")) {
          colorStr = "#3AC391";
        } else if (items.get(position).getIssueType().contains("扣分")) {
          if (items.get(position).getIssueType().contains("语法错误")) {
            holder.indexText.setBackground(context.getResources().getDrawable(R.drawable.commposition_yellow_num));
            colorStr = "#F69E1F";
          } else {
            holder.indexText.setBackground(context.getResources().getDrawable(R.drawable.commposition_red_ball));
          }
        }
        holder.typeText.setTextColor(Color.parseColor(colorStr));

        // Only the string "1" shows the button; null or any other value hides it, which a recycled
        // row needs if it showed the button before.
        if ("1".equals(items.get(position).getIsShowButton())) {
          holder.actionButton.setVisibility(View.VISIBLE);
        } else {
          holder.actionButton.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's position, so a recycled
        // row opens the grammar of the item it now shows.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startGrammarActivity(position);
          }
        });
        break;
      case 0:
        if (position == 0) {
          itemNumber = 0;
        }
        if (convertView == null) {
          holder = new CorrectionViewHolder();
          view = inflater.inflate(R.layout.question_composition_element_whitespace, null);

          holder.indexText = (TextView) view.findViewById(R.id.correction_text_index);
          holder.numberContainer = (LinearLayout) view.findViewById(R.id.correction_type_container);
          holder.typeText = (TextView) view.findViewById(R.id.correction_type);
          holder.errorText = (TextView) view.findViewById(R.id.correction_text);
          holder.suggestionText = (TextView) view.findViewById(R.id.suggestion_text);

          view.setTag(holder);
        } else {
          view = convertView;
          holder = (CorrectionViewHolder) view.getTag();
        }
        // 判断 显示的序号
        holder.typeText.setText(items.get(position).getIssueType());
        if (!lastIssueType.equals(items.get(position).getIssueType()) || itemNumber == 0) {
          holder.numberContainer.setVisibility(View.VISIBLE);
          lastIssueType = items.get(position).getIssueType();
          holder.indexText.setText(String.valueOf(++itemNumber));
        } else {
          holder.numberContainer.setVisibility(View.GONE);
        }
        holder.errorText.setText(items.get(position).getErrorText());
        holder.suggestionText.setText(items.get(position).getSuggestion());
        break;
      default:
        view = convertView;
        break;
    }
    return view;
  }

  public static String unescapeUnicode(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    int i = 0, len = s.length();
    char c;
    while (i < len) {
      c = s.charAt(i);
      if (c == '\\') {
        if (i < len - 5 && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U')) {
          try {
            sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
            // Skip the u and the four digits; the loop's i++ then steps past the last digit, six
            // chars in all.
            i += 5;
          } catch (NumberFormatException e) {
            sb.append(s.charAt(i));
          }
        } else {
          sb.append(s.charAt(i));
        }
      } else {
        sb.append(s.charAt(i));
      }
      i++;
    }
    return sb.toString();
  }
  private void startGrammarActivity(int position) {
    // If parsing fails for any reason, including a null lookup result, the id stays 0.
    String grammarStr = grammarLookup.getGrammarId(items.get(position).getGrammar());
    int gid = 0;
    try {
      gid = Integer.parseInt(grammarStr);
    }catch (Exception e){}
    TestActivity.startActivityForZSD(context, gid, items.get(position).getGrammar(), true);
  }

  /**
   * Counts group starts from row 0 through position, a start being any row whose type differs from
   * the row above, so each call costs time linear in position. For types A, B, B, C, position 3
   * gives 3, from the starts at rows 0, 1 and 3.
   */
  private int groupNumber(int position) {
    int number = 0;
    for (int i = 0; i <= position; i++) {
      if (i == 0 || !items.get(i - 1).getIssueType().equals(items.get(i).getIssueType())) {
        number++;
      }
    }
    return number;
  }

}
