/* Exam view of the 7101-7107 pages (SpokenQuestionPageBuilder.buildExamPageHtml): same calls as 7101.js. */
document.write('<script src="file:///android_asset/js/7101.js"></script>');
