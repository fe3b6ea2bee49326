/* Listening exam pages (ListenExamHtml): option choice, letter pickers, blanks, answers and results. */
var ET = {ans: {}, locked: false, input: null};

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
function shown(e) { return !!e && getComputedStyle(e).display != 'none'; }

function etBoxes() { return qa('.question_container'); }

function Listenloaded() {
    qa('.question_container[id^="question_container"]').forEach(function (b) { vis(b, false); });
}

function etPick(i, k) {
    var box = etBoxes()[i - 1];
    if (!box) return;
    ET.ans[i] = String(k);
    qa('label', box).forEach(function (l, j) {
        var on = j + 1 == k, img = q1('img[class^="optionButton"]', l), rd = q1('input[type=radio]', l);
        l.classList.toggle('checked', on);
        if (rd) rd.checked = on;
        if (img) img.src = img.src.replace(/([A-J])[0-9]\.png$/, '$1' + (on ? '0' : '1') + '.png');
    });
    var ab = qa('.abcd')[i - 1];
    if (ab && box.id) { ab.textContent = 'ABCDEFGHIJ'.charAt(k - 1); vis(box, false); }
}
function setListenLabel(i) {
    var e = window.event, l = e && e.target && e.target.closest ? e.target.closest('label') : null;
    if (!l || ET.locked) return;
    etPick(i, qa('label', etBoxes()[i - 1]).indexOf(l) + 1);
    J('setDone', i);
}
function setListenLabelImg(i) { setListenLabel(i); }
function showSelectWindow(i) {
    var w = q1('#question_container' + i);
    if (!w || ET.locked) return;
    var open = !shown(w);
    qa('.question_container[id^="question_container"]').forEach(function (b) { vis(b, false); });
    vis(w, open);
}
function showListenText() {
    var d = q1('#answerDown_div');
    vis(d, !shown(d));
}

function setDone(i) { J('setDone', i); }
function openKeyboardView(i) {
    var e = window.event && window.event.target;
    ET.input = e && e.tagName == 'INPUT' ? e : document.getElementById('input_text' + i);
    if (ET.input) J('showKeyboardView', ET.input.value == '请输入内容' ? '' : ET.input.value, 1, 0);
}
function showKeyBoardView(t) { if (ET.input) ET.input.value = t; }
function showKeyBoardTextArea(t) { showKeyBoardView(t); }
function changeDivHeight(f) { document.body.style.paddingBottom = f == 0 ? '60%' : ''; if (f == 0) textAreaScroll(); }
function textAreaScroll() { if (ET.input) ET.input.scrollIntoView(false); }

function etAnswer(i) {
    if (ET.ans[i]) return ET.ans[i];
    var x = document.getElementById('input_text' + i);
    return x && x.value != '请输入内容' ? x.value : '';
}
function getListenResult(subType, length) {
    var n = parseInt(length, 10) || etBoxes().length, r = [];
    for (var i = 1; i <= n; i++) r.push(etAnswer(i));
    J('call', r, String(subType));
}

function etList(v) { return typeof v == 'string' ? v.split('#!#') : [].slice.call(v || []); }
function setListenResult(subType, yours) {
    var a = arguments.length > 2 ? [].slice.call(arguments, 1) : etList(yours);
    a.forEach(function (v, j) {
        if (!v || v == '***') return;
        var x = document.getElementById('input_text' + (j + 1));
        if (x) x.value = v; else if (/^\d+$/.test(v)) etPick(j + 1, parseInt(v, 10));
        ET.ans[j + 1] = v;
    });
}
function ListenshowAnswer(flags, yours) {
    var f = String(flags || '').split('#!#'), y = etList(yours), all = q1('#yourAnswer12345'), t = [];
    ET.locked = true;
    setListenResult('', y);
    f.forEach(function (x, j) {
        var v = y[j], s = q1('#yourAnswer' + (j + 1));
        var w = !v || v == '***' ? '未作答' : (/^\d+$/.test(v) ? 'ABCDEFGHIJ'.charAt(v - 1) : v);
        t.push(w);
        if (s) { s.textContent = w; s.className = x == '0' ? 'right' : 'wrong'; }
    });
    if (all) all.textContent = t.join(' ');
}
