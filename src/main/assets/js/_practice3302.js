/* Written-question pages (XmlParseUtils): blanks, option pictures, marks, answers in "flag#!#score#!#answer" form. */
var XP = {cur: 0, locked: false, input: null};

function J(n) {
    var a = [].slice.call(arguments, 1), o = [window.android, window.jsToAndroid];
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
function shown(e) { return !!e && getComputedStyle(e).display != 'none'; }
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
function setSliderHeight(h) { var t = q1('#qs'); if (t && h > 0) t.style.height = h + 'px'; }

/* Answer slots: the numbered blank buttons, else one slot per group of option pictures, else each text box. */
function xpButtons() { return qa('input.select[type=button]'); }
function xpGroups() {
    var g = [];
    qa('img.option_img').forEach(function (img) {
        var p = img.closest('.question_select_option, .question_content, .question_inner, .qusetion_option') || img.parentNode.parentNode;
        if (g.indexOf(p) < 0) g.push(p);
    });
    return g;
}
function xpSlots() {
    var b = xpButtons();
    if (b.length) return b;
    var g = xpGroups();
    return g.length ? g : qa('input.options, input.question_select, textarea');
}
function xpNo(i) {
    var b = xpButtons()[i], c = q1('#currentItem');
    return b && b.getAttribute('index') ? parseInt(b.getAttribute('index'), 10) : (c ? parseInt(c.textContent, 10) : 1) + i;
}
function xpGet(s) {
    if (s.tagName == 'INPUT' && s.type != 'button' || s.tagName == 'TEXTAREA') return s.value;
    return s.getAttribute('data-ans') || '';
}
function xpPaint(g, letter) {
    qa('img.option_img', g).forEach(function (img, j) {
        var on = 'ABCDEFGHIJ'.charAt(j) == letter;
        img.classList.toggle('checked', on);
        img.src = img.src.replace(/([A-J])[0-9]\.png$/, '$1' + (on ? '1' : '0') + '.png');
    });
}
/* Puts answer v into slot i. Option choices are kept as option numbers (1 = A) and shown as letters. */
function xpPut(i, v) {
    var s = xpSlots()[i], opt = !!q1('img.option_img');
    if (!s || v === undefined || v === null) return;
    v = String(v);
    if (opt && /^[A-J]$/.test(v)) v = String(v.charCodeAt(0) - 64);
    var letter = opt && /^\d+$/.test(v) ? 'ABCDEFGHIJ'.charAt(parseInt(v, 10) - 1) : '';
    if (s.tagName == 'INPUT' && s.type == 'button') {
        s.setAttribute('data-ans', v);
        s.value = letter || v || s.getAttribute('index') || '';
    } else if (s.tagName == 'INPUT' || s.tagName == 'TEXTAREA') {
        s.value = v;
    } else {
        s.setAttribute('data-ans', v);
        xpPaint(s, letter);
    }
}
function xpDone(i) { J('indexChanged', xpNo(i)); }

function init() {
    var ms = q1('#ms');
    if (ms) J('getSubType', ms.getAttribute('data_typeid'));
    var t = qa('span.answers').map(function (x) { return x.textContent; });
    if (t.length) J('getTrueAns', t);
    /* onclick="select()" on an input reaches the input's own select(), so the blank buttons also get a listener. */
    xpButtons().forEach(function (b) { b.addEventListener('click', function () { xpGo(xpButtons().indexOf(b)); }); });
    qa('input.options, input.question_select, textarea').forEach(function (x) {
        x.addEventListener('input', function () { var k = xpSlots().indexOf(x); if (k >= 0) xpDone(k); });
    });
    slider('#btnMove', '#qs');
    xpGo(0);
}

function xpGo(n) {
    var s = xpSlots();
    XP.cur = Math.max(0, Math.min(parseInt(n, 10) || 0, s.length - 1));
    s.forEach(function (x, j) { x.classList.toggle('current', j == XP.cur); });
    var b = xpButtons()[XP.cur], o = q1('.question_select_option input.options');
    if (b && o) o.value = b.getAttribute('data-ans') || '';
    if (s[XP.cur] && s[XP.cur].scrollIntoView) s[XP.cur].scrollIntoView(false);
}
function gettiaohao(n) { xpGo(n); }
function showQuestionIndex(i, no) {
    xpGo(i);
    var c = q1('#currentItem');
    if (c && no) c.textContent = parseInt(no, 10) + (parseInt(i, 10) || 0);
}

function showQuestionIndexResults(i, no) { showQuestionIndex(i, no); }

/* A numbered blank was tapped: it becomes the slot the options and the text box write to. */
function select() {
    var e = window.event && window.event.target, b = xpButtons();
    if (e && b.indexOf(e) >= 0) xpGo(b.indexOf(e));
}
function xpChoose(letter) {
    if (XP.locked) return;
    var e = window.event && window.event.target, s = xpSlots(), i = XP.cur;
    if (!xpButtons().length && e) {
        s.forEach(function (g, j) { if (g.contains(e)) i = j; });
    }
    xpPut(i, String(letter.charCodeAt(0) - 64));
    xpDone(i);
    if (xpButtons().length) xpPaint(document, letter);
}
function showA() { xpChoose('A'); } function showB() { xpChoose('B'); } function showC() { xpChoose('C'); }
function showD() { xpChoose('D'); } function showE() { xpChoose('E'); } function showF() { xpChoose('F'); }
function showG() { xpChoose('G'); } function showH() { xpChoose('H'); } function showI() { xpChoose('I'); }
function showJ() { xpChoose('J'); }
function selectTruthA() { xpChoose('A'); }
function selectFalseB() { xpChoose('B'); }
function changeText() {
    var e = window.event && window.event.target;
    if (!e || !xpButtons().length) return;
    xpPut(XP.cur, e.value);
    xpDone(XP.cur);
}

function mark() {
    var b = q1('#btnHelp');
    if (!b) return;
    var v = (b.getAttribute('value') || '1').split('#'), k = XP.cur < v.length ? XP.cur : 0, on = v[k] != '0';
    v[k] = on ? '0' : '1';
    b.setAttribute('value', v.join('#'));
    b.classList.toggle('marked', on);
    J('setMark', on ? 0 : 1, xpNo(XP.cur));
}
function xpToggle(box, show, hide) {
    var m = q1('.content_mainIdea, .question_model', box) || box, open = !shown(m);
    vis(m, open); vis(hide, open); vis(show, !open);
}
function readingShow(n) {
    var s = q1('#composition_guidance_show_' + n);
    if (s) xpToggle(s.closest('.composition_guidance'), s, q1('#composition_guidance_hide_' + n));
}
function composition_guidance_show() { xpToggle(q1('.composition_guidance'), q1('#composition_guidance_show'), q1('#composition_guidance_hide')); }
function composition_model_show() { xpToggle(q1('.composition_model'), q1('#composition_model_show'), q1('#composition_model_hide')); }

/* Records each slot as flag#!#score#!#answer (flag 0 right, 1 wrong) and hands them to the app. */
function xpCanon(x) {
    x = String(x).replace(/\s+/g, ' ').trim().toLowerCase();
    return /^[a-j]$/.test(x) ? String(x.charCodeAt(0) - 96) : x;
}
function xpSame(a, b) {
    a = xpCanon(a);
    return a !== '' && String(b).split(/[#\/|]/).map(xpCanon).indexOf(a) >= 0;
}
function xpSubmit(score) {
    var right = qa('span.answers').map(function (x) { return x.textContent; });
    var r = xpSlots().map(function (s, i) {
        var a = xpGet(s), ok = right[i] !== undefined && xpSame(a, right[i]);
        return (ok ? '0' : '1') + '#!#' + (ok ? score(i) : 0) + '#!#' + a;
    });
    J('callback2Android', r);
}
function showResults(subType, score) { xpSubmit(function () { return score; }); }
function showResults2(subType, scores) { var s = String(scores).split('#'); xpSubmit(function (i) { return s[i] || 0; }); }
function submit(type, score) { showResults(type, score); }
function submit2(type, scores) { showResults2(type, scores); }

/* Restores answers sent as one comma-joined string; "&&" stands for a comma inside an answer. */
function setRecords(subType, a) {
    String(a && a[0] !== undefined ? a[0] : a || '').split(',').forEach(function (v, i) {
        if (v !== '' && v != '-1' && v != '-2') xpPut(i, v.replace(/&&/g, ','));
    });
}
/* Result view: records joined by "**". */
function showAnswers(subType, a) {
    XP.locked = true;
    vis(qa('.question_answer'), true);
    String(a && a[0] !== undefined ? a[0] : a || '').split('**').forEach(function (rec, i) {
        if (!rec) return;
        var p = rec.split('#!#'), v = p.length > 2 && p[2] != '-1' && p[2] != '-2' ? p[2] : '';
        var u = q1('#user_input_' + (i + 1) + ' span.user_input') || qa('span.user_input')[i];
        if (v) xpPut(i, v);
        if (u) { u.textContent = !v ? '未作答' : q1('img.option_img') && /^\d+$/.test(v) ? 'ABCDEFGHIJ'.charAt(v - 1) : v; u.className = 'user_input ' + (p[0] == '0' ? 'right' : 'wrong'); }
    });
    qa('input, textarea').forEach(function (x) { x.readOnly = true; });
}

/* Text from the app keyboard goes into the current text box. */
function xpInput() {
    var e = document.activeElement;
    if (e && (e.tagName == 'INPUT' || e.tagName == 'TEXTAREA')) XP.input = e;
    return XP.input || q1('input.options, input.question_select, textarea');
}
function showKeyBoardView(t) { var x = xpInput(); if (x) x.value = t; if (xpButtons().length) xpPut(XP.cur, t); }
function showKeyBoardTextArea(a, b) { var x = xpInput(); if (x) x.value = arguments.length >= 5 ? b : a; }
function changeDivHeight(f) { document.body.style.paddingBottom = f == 0 ? '60%' : ''; if (f == 0) textAreaScroll(); }
function textAreaScroll() { var x = xpInput(); if (x) x.scrollIntoView(false); }
