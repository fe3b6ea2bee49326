/* Listening pages (ListenHtmlBuilder, ListenHtml): audio bars, option choice, marks, answers and results. */
var LT = {base: 1, cur: 1, ans: {}, locked: false, last: null};

/* Calls the first page bridge (jsToAndroid, android) that has the method; retries without arguments. */
function J(n) {
    var a = [].slice.call(arguments, 1), o = [window.jsToAndroid, window.android, window.JsToAndroid];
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
function shown(e) { return !!e && getComputedStyle(e).display != 'none'; }

/* Drag handle h resizes the block t; the height is reported as getSliderHeight. */
function slider(h, t) {
    h = q1(h); t = q1(t);
    if (!h || !t) return;
    h.addEventListener('touchmove', function (e) {
        var y = e.touches[0].clientY - t.getBoundingClientRect().top;
        if (y > 40) t.style.height = y + 'px';
        e.preventDefault();
    });
    h.addEventListener('touchend', function () { J('getSliderHeight', t.offsetHeight); });
}
function setSliderHeight(h) {
    var t = q1('#title_div') || q1('#div_top') || q1('#qs');
    if (t && h > 0) t.style.height = h + 'px';
}

function ltBoxes() { return qa('.question_container'); }
function ltNo(i) { return LT.base + i - 1; }
function ltTime(s) {
    s = Math.max(0, Math.floor(s || 0));
    var m = Math.floor(s / 60), r = s % 60;
    return (m < 10 ? '0' : '') + m + ':' + (r < 10 ? '0' : '') + r;
}

function ltAudio(a) {
    var au = q1('audio', a), b = q1('.paly_btn', a), r = q1('.progress_area', a), t = q1('.down_time', a);
    var rt = q1('.audio_rate', a), ul = q1('ul.rate_list[value="' + (a.getAttribute('value') || '0') + '"]');
    if (!au || !b) return;
    au.playbackRate = parseFloat(b.getAttribute('valueRate')) || 1;
    b.onclick = function () {
        if (au.paused) { pauseAudio(); LT.last = au; au.play(); } else au.pause();
    };
    au.ontimeupdate = function () {
        if (au.duration) { r.value = au.currentTime * 100 / au.duration; t.textContent = ltTime(au.duration - au.currentTime); }
    };
    if (r) r.onchange = function () { if (au.duration) au.currentTime = r.value * au.duration / 100; };
    if (rt && ul) {
        rt.onclick = function () { ul.classList.toggle('open'); };
        qa('li', ul).forEach(function (li) {
            li.onclick = function () {
                var rate = ['0.75', '1.0', '1.25'][parseInt(li.getAttribute('value'), 10) - 1] || '1.0';
                qa('li', ul).forEach(function (x) { x.classList.remove('selected'); });
                li.classList.add('selected');
                rt.textContent = li.textContent;
                au.playbackRate = parseFloat(rate);
                ul.classList.remove('open');
                J('playbackRate', rate);
            };
        });
    }
}

function Listenloaded() {
    var n = q1('#smartNum');
    LT.base = n ? parseInt(n.textContent, 10) || 1 : 1;
    qa('.audio_area').forEach(ltAudio);
    var h = q1('td.hide');
    if (h) h.onclick = function () { var d = q1('#hideinfo'); vis(d, !shown(d)); };
    slider('#movebt', '#title_div');
    ltShowSign();
}

function pauseAudio() { qa('audio').forEach(function (a) { a.pause(); }); }
function continueAudio() { if (LT.last) LT.last.play(); }
function closeControls() {
    pauseAudio();
    qa('ul.rate_list').forEach(function (u) { u.classList.remove('open'); });
}

/* Marks option k (1-based) of question i as chosen. */
function ltPick(i, k) {
    var box = ltBoxes()[i - 1];
    if (!box) return;
    LT.ans[i] = String(k);
    qa('label', box).forEach(function (l, j) {
        var on = j + 1 == k, img = q1('img[class^="optionButton"]', l), rd = q1('input[type=radio]', l);
        l.classList.toggle('checked', on);
        if (rd) rd.checked = on;
        if (img) img.src = img.src.replace(/([A-J])[0-9]\.png$/, '$1' + (on ? '0' : '1') + '.png');
    });
}

function setListenLabel(i) {
    var e = window.event, l = e && e.target && e.target.closest ? e.target.closest('label') : null;
    if (!l || LT.locked) return;
    ltPick(i, qa('label', ltBoxes()[i - 1]).indexOf(l) + 1);
    J('setDone', ltNo(i));
}
function setListenLabelImg(i) { setListenLabel(i); }
function setDone(k) { J('setDone', ltNo(k || LT.cur)); }

function ltShowSign() {
    var s = q1('#signList'), img = q1('#sign');
    if (!s || !img) return;
    img.classList.toggle('marked', s.value.split(',')[LT.cur - 1] == '0');
}
/* signList holds 0 for a marked question and 1 for an unmarked one. */
function setListenSign() {
    var s = q1('#signList');
    if (!s) return;
    var v = s.value.split(','), on = v[LT.cur - 1] != '0';
    v[LT.cur - 1] = on ? '0' : '1';
    s.value = v.join(',');
    J('setSign', on ? 0 : 1, ltNo(LT.cur));
    ltShowSign();
}

function ListenShowxiaoti(offset, no) {
    LT.cur = offset + 1;
    ltBoxes().forEach(function (b, j) { vis(b, j == offset); });
    qa('.extanswer_description').forEach(function (b, j) { vis(b, j == offset); });
    var c = q1('#current_smart_num'), n = q1('#smartNum');
    if (c) c.textContent = LT.cur;
    if (n && no) n.textContent = no + offset;
    ltShowSign();
}

/* Answer of question i: the chosen option number, else the typed text. */
function ltAnswer(i) {
    if (LT.ans[i]) return LT.ans[i];
    var v = qa('input.hengxian', ltBoxes()[i - 1]).map(function (x) {
        return x.value == '请输入内容' ? '' : x.value;
    }).filter(function (x) { return x; });
    return v.join(' ');
}
function getListenResult(subType) {
    var r = ltBoxes().map(function (b, j) { return ltAnswer(j + 1); });
    J('call', r, String(subType));
}

/* Restores answers: a list after subType, an Array, or one string joined by "#!#" ("***" = none). */
function ltList(args, from) {
    var a = [].slice.call(args, from);
    if (a.length == 1 && typeof a[0] == 'string') return a[0].split('#!#');
    return a.length == 1 && a[0] && a[0].length !== undefined && typeof a[0] != 'string' ? [].slice.call(a[0]) : a;
}
function setListenResult(subType) {
    ltList(arguments, 1).forEach(function (v, j) {
        var box = ltBoxes()[j];
        if (!box || !v || v == '***') return;
        if (q1('label', box) && /^\d+$/.test(v)) ltPick(j + 1, parseInt(v, 10));
        else qa('input.hengxian', box).forEach(function (x) { x.value = v; });
        LT.ans[j + 1] = v;
    });
}

function ltLabel(v) { return /^\d+$/.test(v) ? 'ABCDEFGH'.charAt(parseInt(v, 10) - 1) : v; }
function ListenshowAnswer(flags, yours) {
    var f = String(flags || '').split('#!#');
    var y = typeof yours == 'string' ? yours.split('#!#') : [].slice.call(yours || []);
    LT.locked = true;
    vis(q1('#extanswer'), true);
    f.forEach(function (x, j) {
        var s = q1('#yourAnswer' + (j + 1)), v = y[j];
        if (!s) return;
        s.textContent = !v || v == '***' ? '未作答' : ltLabel(v);
        s.className = x == '0' ? 'right' : 'wrong';
    });
}
function ListenExamHomeworkshowAnswerOrColor(flags, yours) { ListenshowAnswer(flags, yours); }
function showListenAnswer() {
    LT.locked = true;
    vis(q1('#extanswer'), true);
    ltBoxes().forEach(function (b, j) { var s = q1('#yourAnswer' + (j + 1)); if (s) s.textContent = ltLabel(ltAnswer(j + 1)) || '未作答'; });
}

function Listenzhankai() { vis(q1('#answerDown_div'), true); vis(q1('#answerUp_div'), false); }
function Listenshouqi() { vis(q1('#answerDown_div'), false); vis(q1('#answerUp_div'), true); }
function setTitleExpand() {
    var t = q1('.smartTitle2'), b = q1('.expand_button');
    if (!t) return;
    t.classList.toggle('expanded');
    if (b) b.textContent = t.classList.contains('expanded') ? '收起' : '展开';
}

/* Shows a picked or taken photo (local path or URL). */
function setshowPicture(path) {
    var img = q1('img.picture');
    if (!img) { img = document.createElement('img'); img.className = 'picture'; document.body.appendChild(img); }
    img.src = /^[a-z]+:/.test(path) ? path : 'file://' + path;
    vis(img, true);
}
