/* Blank-filling part of the listening pages (loaded after tingli.js): the app's own keyboard fills the blanks. */
var EM = {input: null};

/* Opens the app keyboard for blank k with the text it already holds. */
function openKeyboardView(k) {
    var e = window.event && window.event.target, x = e && e.tagName == 'INPUT' ? e : document.getElementById('input_text' + k);
    if (!x) return;
    EM.input = x;
    J('showKeyboardView', x.value == '请输入内容' ? '' : x.value, 1, 0);
}

/* Text typed on the app keyboard goes into the blank that opened it. */
function showKeyBoardView(t) {
    if (!EM.input) return;
    EM.input.value = t;
    var k = parseInt(EM.input.getAttribute('data-Num'), 10);
    if (t && k) J('setDone', ltNo(k));
}

/* 0: the keyboard covers the lower half, so the page gets room to scroll; 1: back to normal. */
function changeDivHeight(f) {
    document.body.style.paddingBottom = f == 0 ? '60%' : '';
    if (f == 0) textAreaScroll();
}
function textAreaScroll() { if (EM.input) EM.input.scrollIntoView(false); }
