/* Spoken pages (SpokenHtmlBuilder and the spoken screens): recording button, sentence colours and scores,
   countdown, wave, marks, replay buttons. The app drives the state through the android*JS functions. */
var TB = {mode: '7', rec: false, timer: null, read: -1, playing: false, sign: null, bound: false};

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
    (e && e.length !== undefined ? [].slice.call(e) : [e]).forEach(function (x) {
        if (!x) return;
        x.style.display = v ? '' : 'none';
        if (v && getComputedStyle(x).display == 'none') x.style.display = 'block';
    });
}
function on(sel, f) { qa(sel).forEach(function (e, i) { e.addEventListener('click', function (ev) { f(e, i, ev); }); }); }

var SENT = '[data-sentenceid]', SCORE = '[data-score_border]', QH = '[data-qh_line_count]',
    AGAIN = '[data-again_line_count]', AGAIN_SCORE = '[data-again_score_border]',
    S1511 = '[data-sentenceid1511]', SC1511 = '[data-score_1511border]';

function tbColor(c) { c = String(c || ''); return /^[0-9a-fA-F]{3,6}$/.test(c) ? '#' + c : c; }
/* count from the app may be 0-based or 1-based; both land on an existing line. */
function tbAt(sel, count) { var l = qa(sel), n = parseInt(count, 10) || 0; return l[n] || l[n - 1] || null; }
function tbScoreOf(line) {
    if (!line) return null;
    var s = line.nextElementSibling;
    if (s && /score/.test(s.className)) return s;
    s = document.createElement('span');
    s.className = 'spoken_score';
    line.parentNode.insertBefore(s, line.nextSibling);
    return s;
}
function tbQno() { var x = q1('.spoken_xiaoti'); return x ? x.textContent.trim() : '1'; }

/* Status line above the recording button. */
function tbState(info) {
    var s = q1('.recording, .again_recording, .qh_recording');
    if (s) s.textContent = info;
}
function androidStateJS(info) { tbState(info); }
function androidXlStateJS(info) { tbState(info); }
function androidQhStateJS(info) { tbState(info); }
function androidQhSta1eJS(info) { tbState(info); }
function androidAgainStateJS(info) { tbState(info); }

function tbButton(recording) {
    TB.rec = recording;
    qa('.spoken_play_btn').forEach(function (b) {
        b.src = b.src.replace(/recording[qh]\.png$/, recording ? 'recordingh.png' : 'recordingq.png');
    });
    qa('.spoken_agian_recording_btn, .spoken_qh_recording_btn').forEach(function (b) { b.classList.toggle('on', recording); });
    vis(qa('.wave_cnt, .again_wave_cnt, .qh_wave_cnt'), recording);
}

/* Handlers are bound once, when the page is ready or when the app calls spoken_load. */
function spoken_load() {
    if (TB.bound) return;
    TB.bound = true;
    if (q1('.spoken_qh_webView')) TB.mode = 'dd';
    on('.spoken_play_btn', function () {
        if (TB.rec) { J('speakingPlay', false, '1', tbQno()); J('spokenStop'); tbButton(false); }
        else { tbButton(true); J('speakingPlay', true, '1', tbQno()); }
    });
    on('.spoken_help', spokenSign);
    on(SENT, function (e, i) { TB.read = i; J('spokenProblemAudio', String(i), false, TB.mode); });
    on(AGAIN, function (e, i) { J('spokenProblemAudio', String(i), false, TB.mode); });
    on(QH, function (e, i) { J('spokenProblemAudio', String(i), false, TB.mode); });
    on('.spoken_agian_recording_btn', function () {
        if (TB.rec) { J('spokenAgainRecordingStop'); tbButton(false); } else { tbButton(true); J('spokenAgainRecording'); }
    });
    on('.spoken_full_audio, .spoken_play_orgin_audio', function () { J('SetMode', '5'); J('spokenFullAudio'); });
    on('.spoken_sentences_audio, .spoken_problem_audio, .spoken_answer_audio, .spoken_problem_answer_audio', function (e) {
        TB.mode = '7';
        J('SetMode', '7');
        qa('.spoken_again_btn_box > div').forEach(function (x) { x.classList.toggle('hm_current', x == e); });
    });
    on('.toggle_header_element_again', function (e) {
        var v = e.getAttribute('value');
        qa('.toggle_header_element_again').forEach(function (x) { x.classList.toggle('selected', x == e); });
        qa('.toggle_body_element_again').forEach(function (x) { vis(x, x.getAttribute('value') == v); });
        J('selectedFanwenAgain', v);
    });
    on('.spoken_qh_read, .spoken_qh_said', function (e) {
        TB.mode = e.classList.contains('spoken_qh_said') ? 'ds' : 'dd';
        qa('.spoken_qh_btn_box > div').forEach(function (x) { x.classList.toggle('hm_current', x == e); });
    });
    on('.spoken_qh_word', function () { J('spokenQhSentence', '1'); });
    on('.spoken_qh_fulltext', function () { J('spokenQhFulltext', '1'); });
    on('.spoken_sentence_recording', function (e, i) { J('playRecordSentences', String(i)); });
    on('.spoken_play_record, .spoken_play_1603record', function () {
        TB.playing = !TB.playing;
        if (TB.playing) J('playRecordAll'); else { J('StopplayRecordAll'); J('StopplayRecordAll1621'); }
    });
    on('.spoken_again_time', function () { J('againTime'); });
    on('.spoken_play_audio, .spoken_yw_btn', function (e) {
        TB.mode = '7';
        qa('.hm_current').forEach(function (x) { x.classList.remove('hm_current'); });
        e.classList.add('hm_current');
        var f = q1('.toggle_header_element.selected');
        J('spokenFullAudio', f ? f.getAttribute('value') : '0');
    });
    on('.spoken_gd_btn, .spoken_ld_btn', function (e) {
        TB.mode = e.classList.contains('spoken_gd_btn') ? '6' : '7';
        qa('.hm_current').forEach(function (x) { x.classList.remove('hm_current'); });
        e.classList.add('hm_current');
    });
    on('.spoken_qh_btn', function () { J('speakingQhSign'); });
    on('.toggle_more', function () { J('toggleFanwenMore'); });
    on('.toggle_header_element', function (e) {
        var v = e.getAttribute('value');
        qa('.toggle_header_element').forEach(function (x) { x.classList.toggle('selected', x == e); });
        qa('.toggle_body_element').forEach(function (x, j) { vis(x, String(j) == v); });
    });
    on('.content_show', function (e) {
        var q = q1('.spoken_question'), b = q1('.expand_button', e);
        if (q) q.classList.toggle('expanded');
        if (b) b.textContent = q && q.classList.contains('expanded') ? '收起' : '展开';
    });
    on('[data-word-id]', function (e) { J('setWordOnclick', e.textContent.trim()); });
    var s = q1('.spoken_imgs');
    TB.sign = s ? String(s.getAttribute('data-signs') || '1').charAt(0) : '1';
}

/* Mark: 0 marked, 1 not. A range such as "3-5" marks every question of the item. */
function spokenSign() {
    var no = tbQno(), m = TB.sign != '0';
    TB.sign = m ? '0' : '1';
    qa('.spoken_help').forEach(function (x) { x.classList.toggle('marked', m); });
    if (no.indexOf('-') > 0) J('setKYSign', m ? 0 : 1, no.split('-')[0]);
    else J('setSign', m ? 0 : 1, parseInt(no, 10));
}

/* The exercise marks the line being read; isEnd 1 means the run is over. */
function tbCall(sel, isTrue, count, isEnd, score) {
    qa(sel).forEach(function (x) { x.classList.remove('reading'); });
    var l = tbAt(sel, count);
    if (l && count > 0) { l.classList.add('reading'); l.scrollIntoView(false); }
    if (l && score !== undefined && String(score).trim() !== '' && count > 0) tbScoreOf(l).textContent = score;
    if (String(isEnd) == '1') { tbButton(false); androidEndTotalCountDownJS(); }
}
function androidCallJS(isTrue, count, isEnd, score) { tbCall(SENT, isTrue, count, isEnd, score); }
function androidXlCallJS(isTrue, count, isEnd, score) { tbCall(SENT, isTrue, count, isEnd, score); }
function androidIsFreeModeCallJS(isTrue, count, isEnd, score) { tbCall(SENT, isTrue, count, isEnd, score); }
function androidQhsentenceJS(isTrue, count, isEnd, score) { tbCall(QH, isTrue, count, isEnd, score); }
function androidYwCallJS(count, isEnd) { tbCall(SENT, 1, count, isEnd); }
function androidAgainQwCallJS(count, isEnd) { tbCall(AGAIN, 1, count, isEnd); }

function tbPaint(sel, count, color) { var l = tbAt(sel, count); if (l) l.style.color = tbColor(color); }
function androidSentenceColorJS(count, color) { tbPaint(SENT, count, color); }
function androidXLSentenceColorJS(count, color) { tbPaint(SENT, count, color); }
function androidQHSentenceColorJS(count, color) { tbPaint(QH, count, color); }
function androidQhFirstsentenceJS(count, color) { tbPaint(QH, count, color); }
function tbScore(sel, count, score) { var s = tbScoreOf(tbAt(sel, count)); if (s) s.textContent = score; }
function androidSentenceScoreJS(count, score) { tbScore(qa(SENT).length ? SENT : AGAIN, count, score); }
function androidXLSentenceScoreJS(count, score) { tbScore(SENT, count, score); }
function androidQHSentenceScoreJS(count, score) { tbScore(QH, count, score); }
function android1400RecoverScore(i, score) { if (score !== '') tbScore(SENT, i, score); }
function androidScoreEmptyJS() { qa(SCORE + ', .spoken_score, ' + AGAIN_SCORE + ', ' + SC1511).forEach(function (s) { s.textContent = ''; }); }
function tbTotal(score) { var t = q1('.spoken_total_score') || q1('.spoken_total_score1603'); if (t) t.textContent = '[本题得分 : ' + score + ' 分]'; }
function androidZeroScoreJS(score) { tbTotal(score); }
function androidQhScoreJS(score) { tbTotal(score); }
function androidAgainScoreJS(score, sentence) { tbScore(AGAIN, sentence, score); }

function androidWaveFormJS(volume) {
    var n = parseInt(volume, 10) || 0;
    vis(q1('.wave_cnt, .again_wave_cnt, .qh_wave_cnt'), true);
    qa('.w_left i, .w_right i').forEach(function (x, j) { x.classList.toggle('on', j % 16 < n); });
}
function androidTotalCountDownJS(time) {
    var left = parseInt(time, 10) || 0, m = q1('.minute'), s = q1('.second');
    androidEndTotalCountDownJS();
    vis(q1('.wave_cnt, .again_wave_cnt, .qh_wave_cnt'), true);
    function show() {
        if (m) m.textContent = ('0' + Math.floor(left / 60)).slice(-2);
        if (s) s.textContent = ('0' + left % 60).slice(-2);
    }
    show();
    TB.timer = setInterval(function () { if (left > 0) left--; show(); if (!left) androidEndTotalCountDownJS(); }, 1000);
}
function android1564TotalCountDownJS(time) { androidTotalCountDownJS(time); }
function androidEndTotalCountDownJS() { if (TB.timer) clearInterval(TB.timer); TB.timer = null; }

/* Back to the starting state: button ready, nothing being read. */
function androidStartJS() {
    tbButton(false);
    androidEndTotalCountDownJS();
    qa('.reading').forEach(function (x) { x.classList.remove('reading'); });
}
function androidBackStartJS() { androidStartJS(); }
function androidResetInitialButtonCallJS() { androidStartJS(); }
function androidEndRecrdingJS() { tbButton(false); androidEndTotalCountDownJS(); }
function android7101EndStateJS() { androidStartJS(); }
function androidSentenceClickJS() { var l = tbAt(SENT, TB.read < 0 ? 0 : TB.read); if (l) l.click(); }
function callJSScorllToIndex(i) { var l = tbAt(SENT, i); if (l) l.scrollIntoView(false); }

function androidspokenModeJS(m) { TB.mode = String(m); }
function androidspokenXlRecordShowJS() { vis(q1('.spoken_play_btn_box'), true); }
function androidspokenXlRecordHideJS() { vis(q1('.spoken_play_btn_box'), false); }
function androidspokenXlScoreShowJS() { vis(qa(SCORE + ', .spoken_score'), true); }
function androidspokenXlScoreHideJS() { vis(qa(SCORE + ', .spoken_score'), false); }
function androidXlHeightJS() { document.body.classList.remove('record_panel'); }
function androidXlHeightDowJS() { document.body.classList.add('record_panel'); }
function androidHiddenJS() { document.body.classList.add('text_hidden'); }
function androidPracticeAgainJS() { vis(qa('.spoken_again_time'), true); }
function androidWordOnclickJS() { document.body.classList.add('word_on'); }
function androidWordCloseclickJS() { document.body.classList.remove('word_on'); }
function androidHideWordJS() { androidWordCloseclickJS(); }

/* Practice-again page (SpokenLanguageActivity). */
function spoken_again_webView_show() { vis(qa('.spoken_again_webView, #spoken_webView_id'), true); }
function androidAgainRecordJS() { tbButton(true); }
function androidAgainRecordEndJS() { tbButton(false); }
function androidAgainRecordFileJS() { vis(qa('.spoken_play_record, .spoken_sentence_recording'), true); }
function androidAgainRecordNoFileJS() { vis(qa('.spoken_play_record, .spoken_sentence_recording'), false); }

/* Sub-types 1511, 1549 and 1564 show their lines one at a time. */
function android1511BSJS(isCheck, count, score) { var s = tbAt(SC1511, count); if (s) s.textContent = score; }
function android1511HideColorOrScore(count) { var s = tbAt(SC1511, count), l = tbAt(S1511, count); if (s) s.textContent = ''; if (l) l.style.color = ''; }
function android1511ShowSentenceJS(count) { vis(tbAt(S1511, count), true); }
function android1511HideSentenceJS() { vis(qa(S1511), false); }
function android1549RecoverJS(count) { qa(SENT).forEach(function (x, j) { vis(x, j < count); }); }
function android1549ShowSentenceJS() { vis(qa(SENT), true); }
function android1564FirstHideJS(count) { qa('.question_part').forEach(function (x, j) { vis(x, j == count); }); }
function android1564HideJS(count) { vis(qa('.question_part')[count], false); }
function android1564ShowviedoJS(count) { vis(qa('.question_part')[count], true); }

/* Listen-and-speak items show one part at a time. */
function Speak_listen_load() { spoken_load(); }
function Speak_listen_answer_load() { spoken_load(); }
function addquestion(n) { qa('.question_part').forEach(function (x, j) { vis(x, j == n - 1); }); }
function addquentionanswer(n) { addquestion(n); }
function resultshowxiaoti(i) { addquestion(i + 1); }

function move() {
    var t = q1('#spoken_mainbody');
    if (!t) return;
    t.classList.toggle('moved');
    J('getSliderHeight', t.offsetHeight);
}
function setSliderHeight(h) { var t = q1('#spoken_mainbody'); if (t && h > 0) t.style.height = h + 'px'; }
function closeControls() { qa('audio').forEach(function (a) { a.pause(); }); androidEndTotalCountDownJS(); }

document.addEventListener('DOMContentLoaded', spoken_load);
