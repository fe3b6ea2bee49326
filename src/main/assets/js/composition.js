/* Composition pages (CompositionHtmlBuilder, CompositionHtml): typed or photographed essay, OCR, marks, answers. */
var CP = {style: '0', img: '', url: '', input: null};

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

function cpArea() { return q1('#input_text1') || q1('#text_write') || q1('textarea'); }
function cpText() { var t = cpArea(); return t ? t.value : ''; }
function cpCount() {
    var w = q1('.word_count'), n = cpText().split(/\s+/).filter(function (x) { return x; }).length;
    if (w) w.textContent = ' ' + n + ' 词';
}
function cpHas() { return cpText() || CP.url; }

function init() {
    var ms = q1('#ms'), t = cpArea();
    if (ms) J('getSubType', ms.getAttribute('data_typeid'));
    if (t) t.addEventListener('input', function () { cpCount(); J('getJsTextValue', t.value); });
    qa('.upload_image, .tool_btn.photo').forEach(function (b) {
        b.onclick = function () { var m = q1('.pop_menu_upload') || q1('.pop_menu', b); vis(m, !shown(m)); };
    });
    qa('.take_photo').forEach(function (b) { b.onclick = function (e) { e.stopPropagation(); hideFrame(); J('takePhoto', cpHas() ? '1' : ''); }; });
    qa('.select_picture').forEach(function (b) { b.onclick = function (e) { e.stopPropagation(); hideFrame(); J('selectPicture', cpHas() ? '1' : ''); }; });
    slider('#btnMove', '#qs');
    cpCount();
}

function showQuestionIndex(i, no) { var c = q1('#currentItem'); if (c && no) c.textContent = parseInt(no, 10) + (parseInt(i, 10) || 0); }
function showQuestionIndexResults(i, no) { showQuestionIndex(i, no); }

/* The mark image keeps one sign per question in its value: 0 marked, 1 not. */
function mark() {
    var b = q1('#btnHelp'), c = q1('#currentItem');
    if (!b) return;
    var v = (b.getAttribute('value') || '1').split('#'), on = v[0] != '0', no = c ? parseInt(c.textContent, 10) : 1;
    v[0] = on ? '0' : '1';
    b.setAttribute('value', v.join('#'));
    b.classList.toggle('marked', on);
    J('setMark', on ? 0 : 1, no);
}

/* Input style: "0" typing, "1" photo upload. Switching with an answer present asks the app first. */
function changeCompositionStyle(n) {
    if (String(n) == CP.style) return;
    if (cpHas()) J('compositionChangeInput', String(n));
    else changeCompositionInputStyle(String(n));
}
function changeCompositionInputStyle(n) {
    var s = String(n) == '1' ? '1' : '0', photo = s == '1';
    if (s != CP.style) reuploadImgSure();
    CP.style = s;
    var ti = q1('#div_text_input'), hw = q1('#div_hand_write');
    if (ti) ti.classList.toggle('checked', !photo);
    if (hw) hw.classList.toggle('checked', photo);
    vis(q1('.write_area'), !photo);
    vis(q1('.upload_image'), photo && !CP.url);
    vis(q1('.upload_tips'), photo);
}
function reuploadImgSure() {
    var t = cpArea(), p = q1('img.picture');
    if (t) t.value = '';
    CP.url = ''; CP.img = '';
    if (p) { p.removeAttribute('src'); p.setAttribute('userAnsImg', '-1'); vis(p, false); }
    vis(qa('.tool_btn.photo, .tool_btn.ocr, .tool_btn.review'), false);
    cpCount();
    J('getJsTextValue', '');
}
function EditShowImage(url, model) {
    var p = q1('img.picture');
    CP.url = url;
    if (p) { p.src = url; p.setAttribute('userAnsImg', url); vis(p, true); }
    vis(q1('.upload_image'), false);
    vis(qa('.tool_btn.photo, .tool_btn.review'), true);
    vis(q1('.tool_btn.ocr'), model != '0');
    vis(q1('.write_area'), false);
}
function getEnglishOcrImageUrl(name) { CP.img = name; }
function getEnglishOcrImageUrlResult(url, answers, name) {
    CP.img = name;
    EditShowImage(url, '0');
    vis(q1('.result_review_ocr'), true);
}
function compositionOcrSuccesss() { vis(q1('.write_area'), true); vis(q1('.tool_btn.ocr'), false); }
function hideFrame() { vis(qa('.pop_menu, .pop_menu_upload, .photo_tip'), false); }
function showHtmlOcrTips() { vis(q1('.ocr_tip'), true); }
function hideOcrTip() { vis(q1('.ocr_tip'), false); }
function hidePhotoTip() { vis(q1('.photo_tip'), false); }
function OCRImageByUrl() { J('OCRImageByUrl', CP.img || CP.url); }
function reviewOCRImage() { J('reviewOCRImage', CP.url); }
function resultReviewOCRImage() { J('reviewOCRImage', CP.url); }
function compositionEditTips() { J('showCompositionEditTips'); }
function showTipsDialog(flag) { J('showCompositionTipsDialog', !!flag); }
function getCompositionReview(position) { J('getCompositionReview', position); }
function practicePoint(list, id) { J('practiceKnowledgePoint', String(list), String(id)); }

/* Writing goes through the app keyboard; its text comes back in showKeyBoardTextArea or showKeyBoardView. */
function openKeyboardView() {
    CP.input = cpArea();
    J('showKeyboardTextArea', cpText(), 2, 0);
}
function textareaOnpaste() { J('pasteHideKeyBoard'); }
function cpSet(t) {
    var a = cpArea();
    if (!a || typeof t != 'string') return;
    a.value = t;
    cpCount();
    J('getJsTextValue', t);
}
/* Called as (id, text, length, hint, type), (text, length, image) or (text, type). */
function showKeyBoardTextArea(a, b) {
    if (arguments.length >= 5) cpSet(b);
    else if (typeof a == 'string') cpSet(a);
}
function showKeyBoardView(t) { cpSet(t); }
function changeDivHeight(f) { document.body.style.paddingBottom = f == 0 ? '60%' : ''; if (f == 0) textAreaScroll(); }
function textAreaScroll() { var a = cpArea(); if (a) { a.scrollIntoView(false); a.scrollTop = a.scrollHeight; } }

function composition_guidance_show() {
    var m = q1('#mainIdea'), open = !shown(m);
    vis(m, open); vis(q1('#composition_guidance_hide'), open); vis(q1('#composition_guidance_show'), !open);
}
function composition_model_show() {
    var m = q1('.question_model'), open = !shown(m);
    vis(m, open); vis(q1('#composition_model_hide'), open); vis(q1('#composition_model_show'), !open);
}

/* The answer is the essay text, followed by %#% and the image name when a photo was uploaded. */
function cpAnswer() { return cpText() + (CP.img ? '%#%' + CP.img : ''); }
function getCompositionPracticeType() { J('getCompositionPracticeType', CP.style, CP.img); }
function getCompositionUserAnswer() { J('getCompositionUserAnswer', cpText(), CP.url); }
function showResults() { J('onResultComing', ['1#!#0#!#' + cpAnswer()]); }
function showResults2() { showResults(); }
function setRecords(subType, a) {
    var v = String(a && a[0] !== undefined ? a[0] : a || '').replace(/,$/, '').replace(/&&/g, ',');
    if (v && !cpText()) cpSet(v);
}
function showAnswers(subType, a) {
    var r = String(a && a[0] !== undefined ? a[0] : a || '').split('**')[0].split('#!#');
    var t = cpArea();
    if (r.length > 2 && t && !t.value) t.value = r[2].split('%#%')[0];
    if (t) t.readOnly = true;
    cpCount();
}
