/* Spoken exam pages (SpeakExamHtml): the page parts and calls of TopicBriefly.js, plus the result-view hooks. */
document.write('<script src="file:///android_asset/js/TopicBriefly.js"></script>');

function addEventListenerd() { spoken_load(); }
function resultPlayRecordBtnRestore() { TB.playing = false; }
