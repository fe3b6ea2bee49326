/* Gap-filling spoken pages (1621 family, SpeakExamHtml gap-fill views): blanks, answers, checked view.
   Works without jQuery, as the checked view loads only this script. */
function J(n) {
    var a = [].slice.call(arguments, 1), o = [window.jsToAndroid, window.android];
    for (var i = 0; i < o.length; i++) {
        if (o[i] && typeof o[i][n] == 'function') {
            try { return o[i][n].apply(o[i], a); } catch (e) { return o[i][n].apply(o[i], []); }
        }
    }
}
function qa(s, r) { return [].slice.call((r || document).querySelectorAll(s)); }
function gfInputs() { return qa('.input_text_gapfilling'); }

/* Blank number is data-qid + the 0-based blank index. */
function recordanswer(blank) {
    var x = gfInputs()[blank];
    if (x && x.value) J('setDone', (parseInt(x.getAttribute('data-qid'), 10) || 1) + blank);
}
function changeImg() { var e = window.event && window.event.target; if (e) e.classList.toggle('zoom'); }

function getuseranswer() { J('getuseranswer1621', gfInputs().map(function (x) { return x.value; })); }
function tanswer() { getuseranswer(); }
function setuseranswer(a) { [].slice.call(a || []).forEach(function (v, i) { if (gfInputs()[i]) gfInputs()[i].value = v; }); }
function showxiaoti(offset) { var x = gfInputs()[offset]; if (x) x.scrollIntoView(false); }

/* Checked view: "your answer" of each blank, 0 in states meaning right. */
function setresultuseranswer(answers, states) {
    qa('#answer_one > div').forEach(function (d, i) {
        var s = d.querySelectorAll('span')[2];
        if (!s || !answers || answers[i] === undefined) return;
        s.textContent = answers[i];
        s.style.color = states && states[i] == '0' ? 'green' : 'red';
    });
}
function setExamHomeworkResultUseranswer(answers, states) { setresultuseranswer(answers, states); }
function showListenText() {
    var d = document.getElementById('answerDown_div');
    if (d) d.style.display = getComputedStyle(d).display == 'none' ? 'block' : 'none';
}
function twoplayfrequency(n) { J('twoplayfrequency', n); }
