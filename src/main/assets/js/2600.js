/* Reading and blank-filling question pages (QuestionPageBuilder and the other resolver pages): choice rows,
   blanks, mark, answers returned through returnanswers, restored and checked answers. */
var RD = {base: 1, locked: false, sign: '1'};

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

function rdBlocks() { return qa('#div_question .divmargin_top'); }
function rdChoices() { return rdBlocks().filter(function (b) { return q1('tr[onclick]', b); }); }
function rdNo(i) { return RD.base + i; }

function load() {
    var n = q1('#table_number span');
    RD.base = n ? parseInt(n.textContent, 10) || 1 : 1;
    var h = q1('#input_slide'), t = q1('#div_top');
    if (h && t && !h.bound) {
        h.bound = true;
        h.addEventListener('touchmove', function (e) {
            var y = e.touches[0].clientY - t.getBoundingClientRect().top;
            if (y > 40) t.style.height = y + 'px';
            e.preventDefault();
        });
        h.addEventListener('touchend', function () { J('getSliderHeight', t.offsetHeight); });
    }
}
function readunder_body() { load(); }
function Text_Filling_load() { load(); }
function Text_Interpert_load() { load(); }
function setSliderHeight(h) { var t = q1('#div_top'); if (t && h > 0) t.style.height = h + 'px'; }

/* Choice j (0-based) of choice question q. */
function rdPick(b, j) {
    qa('tr[onclick]', b).forEach(function (r, k) { r.classList.toggle('checked', k == j); });
    b.setAttribute('data-ans', String(j + 1));
}
function readunder_tableans(q, j) {
    var b = rdChoices()[q];
    if (!b || RD.locked) return;
    rdPick(b, j);
    J('getxiaoti', rdNo(rdBlocks().indexOf(b)));
}
function doxiaoti(input) {
    var i = -1;
    rdBlocks().forEach(function (b, k) { if (b.contains(input)) i = k; });
    if (input.value) J('getxiaoti', rdNo(i < 0 ? 0 : i));
}

/* Answer of block b: the chosen option number, else its blanks joined by "--sf--". */
function rdAnswer(b) {
    if (q1('tr[onclick]', b)) return b.getAttribute('data-ans') || '';
    var v = qa('input[type=text]', b).map(function (x) { return x.value; });
    return v.length > 1 ? v.join('--sf--') + '--sf--' : v.join('');
}
function rdPut(b, v) {
    if (!b || v === undefined || v === null) return;
    v = String(v);
    if (q1('tr[onclick]', b)) { if (/^\d+$/.test(v)) rdPick(b, parseInt(v, 10) - 1); return; }
    var p = v.split('--sf--');
    qa('input[type=text]', b).forEach(function (x, k) { x.value = p[k] !== undefined ? p[k] : ''; });
}
function rdReturn() { J('returnanswers', rdBlocks().map(rdAnswer)); }
function getuseranswer() { rdReturn(); }
function get2609useranswer() { rdReturn(); }
function Text_Filling_setre() { rdReturn(); }
function Text_Interpert_setwh() { rdReturn(); }
function readunder_lookans() { rdReturn(); }

function rdRestore(a) { [].slice.call(a || []).forEach(function (v, i) { rdPut(rdBlocks()[i], v); }); }
function no_submit_answer(a) { rdRestore(a); }
function no_submit_2609_answer(a) { rdRestore(a); }
function readunder_isanswered(a) { rdRestore(a); }
function Text_Filling_isanswered(a) { rdRestore(a); }
function Text_Interpert_isanswered(a) { rdRestore(a); }
function Task_Read_isanswered(a) { rdRestore(a); }
function setuseranswer(a) { rdRestore(a); }

/* Checked view: user answers, right/wrong flags (0 right) and the correct answers. */
function rdShow(user, tf, right) {
    RD.locked = true;
    rdRestore(user);
    rdBlocks().forEach(function (b, i) {
        var p = q1('p[style*="display: none"]', b) || q1('p:last-of-type', b), s = p ? qa('span', p) : [];
        var u = user && user[i] !== undefined ? String(user[i]) : '';
        if (s[0] && right && right[i] !== undefined) s[0].textContent = String(right[i]).replace(/--sf--/g, ' ');
        if (s[1]) { s[1].textContent = u.replace(/--sf--/g, ' ') || '未作答'; s[1].style.color = tf && tf[i] == '0' ? 'green' : 'red'; }
        vis(p, true);
    });
    qa('input[type=text]').forEach(function (x) { x.readOnly = true; });
}
function readunder_issubmited(user, tf, right) { rdShow(user, tf, right); }
function Text_Filling_issubmited(user, tf, right) { rdShow(user, tf, right); }
function Text_Interpert_issubmited(user, tf, right) { rdShow(user, tf, right); }

function showxiaoti(offset, no) {
    var b = rdBlocks()[offset], n = q1('#table_number span');
    if (b) b.scrollIntoView();
    if (n && no) n.textContent = no + offset;
}
function gettiaohao(n) { var b = rdBlocks()[n]; if (b) b.scrollIntoView(); }

/* Mark of the current question: 0 marked, 1 not. */
function clicksign() {
    var n = q1('#table_number span'), no = n ? parseInt(n.textContent, 10) : RD.base, on = RD.sign != '0';
    RD.sign = on ? '0' : '1';
    var img = q1('#table_number img');
    if (img) img.classList.toggle('marked', on);
    J('setSign', on ? 0 : 1, no);
}
/* true folds the main idea away, false opens it again. */
function mainidea(fold) {
    var d = q1('#div_parse'), ps = d ? qa('p', d) : [];
    if (ps.length < 3) return;
    vis(ps[1], !fold); vis(ps[2], !fold); vis(q1('span[onclick]', ps[0]), fold);
}
