/* Listen-and-answer pages (SpokenQuestionPageBuilder, sub-types 7101-7107): start button, recording wave,
   replay buttons and the score tables. */
var SV = {timer: null, sign: '1'};

function J(n) {
    var a = [].slice.call(arguments, 1), o = [window.jsToAndroid, window.android];
    for (var i = 0; i < o.length; i++) {
        if (o[i] && typeof o[i][n] == 'function') {
            try { return o[i][n].apply(o[i], a); } catch (e) { return o[i][n].apply(o[i], []); }
        }
    }
}
function qa(s, r) { return [].slice.call((r || document).querySelectorAll(s)); }
function q1(s, r) { return (r || document).querySelector(s); }
function vis(e, v) {
    if (!e) return;
    e.style.display = v ? '' : 'none';
    if (v && getComputedStyle(e).display == 'none') e.style.display = 'block';
}
function svNo() { var n = q1('#table_number span'); return n ? n.textContent.trim() : '1'; }

/* '1' answering, '2' result view. */
function load(mode) {
    var test = String(mode) != '2';
    vis(q1('#div_doquestion'), test);
    vis(q1('#div_recording'), false);
    vis(q1('#div_button'), !test);
    vis(q1('#div_showanswer'), !test);
}
function startanswer() {
    vis(q1('#div_doquestion'), false);
    vis(q1('#div_recording'), true);
    J('getxiaoti', parseInt(svNo(), 10));
    J('Question7101Start', 1);
}
function againtime() { J('againTime'); }
function playoriginal() { J('Question7101Start', 3); }
function playrecording() { J('Question7101Start', 4); }
function android7101EndStateJS() {
    androidEndTotalCountDownJS();
    vis(q1('#div_recording'), false);
    vis(q1('#div_button'), true);
}
function androidStartJS() { androidEndTotalCountDownJS(); }
function androidStateJS(info) {
    var d = q1('#div_recording'), p = q1('p.state', d || document);
    if (!d) return;
    if (!p) { p = document.createElement('p'); p.className = 'state'; d.insertBefore(p, d.firstChild); }
    p.textContent = info;
}

function androidTotalCountDownJS(time) {
    var left = parseInt(time, 10) || 0, m = q1('.minute'), s = q1('.second');
    androidEndTotalCountDownJS();
    function show() {
        if (m) m.textContent = ('0' + Math.floor(left / 60)).slice(-2);
        if (s) s.textContent = ('0' + left % 60).slice(-2);
    }
    show();
    SV.timer = setInterval(function () { if (left > 0) left--; show(); if (!left) androidEndTotalCountDownJS(); }, 1000);
}
function androidEndTotalCountDownJS() { if (SV.timer) clearInterval(SV.timer); SV.timer = null; }
function androidWaveFormJS(volume) {
    var n = parseInt(volume, 10) || 0;
    qa('.w_left i, .w_right i').forEach(function (x, j) { x.classList.toggle('on', j % 16 < n); });
}

/* Scores go into the score column of the tables in order; the last one is the total. */
function setscore() {
    var a = [].slice.call(arguments), cells = qa('.tablestyle tr td:nth-child(2)'), p = q1('#div_showanswer p');
    a.slice(0, -1).forEach(function (v, i) { if (cells[i]) cells[i].textContent = v; });
    if (p) p.textContent = '[本题得分:' + a[a.length - 1] + '分]';
    vis(q1('#div_showanswer'), true);
}
function set7105score(a, b, c, total) { setscore(a, b, c, total); }
function setExamHomeworkScore(a, b, c) { setscore(a, b, c); }

/* Mark: 0 marked, 1 not; a range such as "3-5" marks the whole item. */
function clicksign() {
    var no = svNo(), on = SV.sign != '0';
    SV.sign = on ? '0' : '1';
    var img = q1('#table_number img');
    if (img) img.classList.toggle('marked', on);
    if (no.indexOf('-') > 0) J('setKYSign', on ? 0 : 1, no.split('-')[0]);
    else J('setSign', on ? 0 : 1, parseInt(no, 10));
}
function setSliderHeight(h) { var t = q1('#div_top'); if (t && h > 0) t.style.height = h + 'px'; }
