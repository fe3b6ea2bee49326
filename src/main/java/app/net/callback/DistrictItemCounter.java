/*
 * Interface for counting the entries in each of four kinds of district-related bean (titles,
 * recommendations, options and letters), with each method returning an int.
 */
package app.net.callback;

import com.brivetro.student1.entity.ItemVersionDistrictLetterBean;
import com.brivetro.student1.entity.ItemVersionDistrictOptionBean;
import com.brivetro.student1.entity.ItemVersionDistrictRecommendBean;
import com.brivetro.student1.entity.ItemVersionDistrictTitleBean;

public interface DistrictItemCounter {
    int countTitles(ItemVersionDistrictTitleBean bean);
    int countRecommends(ItemVersionDistrictRecommendBean bean);

    int countOptions(ItemVersionDistrictOptionBean bean);
    int countLetters(ItemVersionDistrictLetterBean bean);
}
