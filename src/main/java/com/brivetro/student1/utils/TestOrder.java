/*
 * Sorts tests into a fixed type order and numbers their questions. setTestOrder walks typeIds in
 * order and, for each type, takes the input tests of that type in input order. It stamps each test
 * with a running question index and a running test index. Consecutive question numbers are grouped
 * under section titles from titles, matched to typeIds by position, and one SmartTestInfo is
 * emitted per question. The result is a single TestOrderInfo in a one-element list.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class TestOrder {
	// 按照顺序排列测试
	private int[] typeIds;
	private String[] titles = { "听录音选图", "听录音选答案", "听录音选填表", "听录音排序并选答案", "朗读短文",
			"情景对话", "话题简述", "单项选择", "完形填空", "阅读理解", "阅读理解", "阅读理解", "词汇", "改写句子", "补全对话",
			"句子配对", "短文填词", "任务型阅读", "句子翻译", "短文翻译", "书面表达" };
	private ListViewInfo listViewInfo;
	private List<Integer> smartIndexList;
	private TestInfo testInfo;
	private int typeId;
	private int qsNum;
	/**
	 * questionIndex, title and totalQuestionIndex are instance fields, so a second call on the
	 * same instance continues numbering and grouping from where the first ended.
	 */
	private int questionIndex = 1;
	private String title = "";
	private int totalQuestionIndex = 0;

	public TestOrder() {
		// Position i here pairs with titles[i]. The three reading entries at positions 9 to 11
		// share one title, so their questions fall into one section. Tests whose typeId is not
		// listed are left out of every result list.
		typeIds = new int[] { 1100, 1200, 1300, 1700, 1400, 1500, 1600, 2200,
				2800, 2900, 3300, 0, 2100, 2400, 3000, 3100, 2300, 2600, 2500,
				3200, 2700 };
	}

	public List<TestOrderInfo> setTestOrder(List<TestInfo> testList1) {
		List<TestOrderInfo> testOrderList = new ArrayList<TestOrderInfo>();
		TestOrderInfo testOrder = new TestOrderInfo();
		List<ListViewInfo> mlistList = new ArrayList<>();
		List<TestInfo> testList = new ArrayList<TestInfo>();
		List<SmartTestInfo> smartTestList = new ArrayList<SmartTestInfo>();
		for (int i = 0; i < typeIds.length; i++) {
			for (int j = 0; j < testList1.size(); j++) {
				testInfo = testList1.get(j);
				typeId = testInfo.getTypeId();
				if (typeIds[i] == typeId) {
					// The input TestInfo objects are changed in place, not copied.
					testInfo.setQuestionIndex(questionIndex);
					testInfo.setTotalQuestionIndex(totalQuestionIndex);
					qsNum = testInfo.getQsNum();
					testList.add(testInfo);
					// Example: a type-1100 test with 3 questions, then a type-1200 test with 2,
					// gives questions 1 to 3 in section titles[0] with test index 0. The title
					// change then closes that section and opens titles[1] with questions 4 to 5
					// and test index 1.
					if (title.equals("")) {
						title = titles[i];
						listViewInfo = new ListViewInfo();
						smartIndexList = new ArrayList<>();
						for (int k = questionIndex; k < questionIndex + qsNum; k++) {
							smartIndexList.add(k);
							SmartTestInfo smartTestInfo = new SmartTestInfo();
							smartTestInfo.setBigIndex(totalQuestionIndex);
							smartTestInfo.setQuestionIndex(k);
							smartTestInfo.setSign(false);
							smartTestInfo.setTest(false);
							smartTestList.add(smartTestInfo);
						}
						questionIndex += qsNum;
					} else if (title.equals(titles[i])) { // 如果标题没变
						for (int k = questionIndex; k < questionIndex + qsNum; k++) {
							smartIndexList.add(k);
							SmartTestInfo smartTestInfo = new SmartTestInfo();
							smartTestInfo.setBigIndex(totalQuestionIndex);
							smartTestInfo.setQuestionIndex(k);
							smartTestInfo.setSign(false);
							smartTestInfo.setTest(false);
							smartTestList.add(smartTestInfo);
						}
						questionIndex += qsNum;
					} else if (!title.equals(titles[i])) {
						listViewInfo.setSmartIndexList(smartIndexList);
						listViewInfo.setTitle(title);
						mlistList.add(listViewInfo);
						title = titles[i];
						listViewInfo = new ListViewInfo();
						smartIndexList = new ArrayList<>();
						for (int k = questionIndex; k < questionIndex + qsNum; k++) {
							smartIndexList.add(k);
							SmartTestInfo smartTestInfo = new SmartTestInfo();
							smartTestInfo.setBigIndex(totalQuestionIndex);
							smartTestInfo.setQuestionIndex(k);
							smartTestInfo.setSign(false);
							smartTestInfo.setTest(false);
							smartTestList.add(smartTestInfo);
						}
						questionIndex += qsNum;
					}
					totalQuestionIndex++;
				}
			}
			// The last open section is only added once the final type has been scanned.
			if (i == typeIds.length - 1) {
				listViewInfo.setSmartIndexList(smartIndexList);
				listViewInfo.setTitle(title);
				mlistList.add(listViewInfo);
			}
		}

		testOrder.setMlistList(mlistList);
		testOrder.setTestList(testList);
		testOrder.setSmartTestList(smartTestList);
		testOrderList.add(testOrder);
		return testOrderList;
	}
}
