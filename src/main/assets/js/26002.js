/* Question pages of QuestionHtmlParser: the same layout and calls as the 2600 pages. */
document.write('<script src="file:///android_asset/js/2600.js"></script>');
