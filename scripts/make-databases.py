#!/usr/bin/env python3
"""Builds the bundled SQLite databases in src/main/res/raw/ from the schema the app's SQL implies.

czkkl.db    shared content (MyApplication.getReadDatabase, openCZKKLDB, R.raw.czkkl)
tsrecord.db per-user records (getWriteDatabase, openRecordDB, R.raw.tsrecord)
record.db   same as tsrecord.db (utils/dal DBManager copy it as the per-user record database)

Column notation: plain name = TEXT, name# = INTEGER, name. = REAL, name* = INTEGER PRIMARY KEY
AUTOINCREMENT; a trailing ! makes the column UNIQUE and =value gives its default. Numeric ids are
INTEGER so quoted and bare values both match; codes with leading zeros (units 00000201, grammar
items) are TEXT. The rows fit MainActivity's defaults: version 2, grade 13, unit 00000201,
province 18, city 261.
Run: python3 scripts/make-databases.py
"""
import json
import os
import re
import sqlite3

T = 'temp1 temp2 temp3'
BOTH = {
    'ts_config': 'describe content',
    'ts_book_version_alias': 'id# province_id# city_id# zone_id# book_version_id# school_type# alias status# created_at updated_at',
    'ts_course_city': 'id# course_id# course_type# price. province_id# city_id# zone_id# status# course_name updated_at alias',
}
CZKKL = {
    'ts_provinces': 'ProvinceId# ProvinceName',
    'ts_cities': 'CityId# ProvinceId# CityName',
    'ts_zones': 'ZoneId# CityId# ProvinceId# ZoneName',
    'ts_bookversion': 'VersionId# VersionName SchoolType#',
    'ts_grade': 'GradeId# GradeName',
    'ts_book': 'BookId# VersionId# GradeId#',
    'ts_bookunit_info': 'BookId# VersionId# Unit Title UnitOrder#',
    'ts_unittype': 'TypeId# ShortName',
    'ts_category': 'CategoryId# CategoryText',
    'ts_word_basic': 'WordId# WordText CategoryId# PhoneticEn PhoneticAm Meaning Mnemonic Plural Root Prefix Suffix Past '
                     'PastParticiple PresentParticiple More Most Same Against Derive Discriminate Method Chunk ThreeSingle '
                     'VoicePath PicturePath',
    'ts_word_index': 'WordId# VersionId# GradeId# Unit bShow# SortBy# SampleEn SampleCh',
    'ts_word_rank': 'WordId# VersionId# Level#',
    'ts_phrase_basic': 'PhraseId# PhraseText Meaning PhoneticEn VoicePath PicturePath',
    'ts_phrase_index': 'PhraseId# VersionId# GradeId# Unit bShow#',
    'ts_prefix': 'PrefixId# PrefixText PrefixNote',
    'ts_suffix': 'SuffixId# SuffixText SuffixNote',
    'ts_root': 'RootId# RootText RootNote',
    'ts_phonetic_symbol': 'phonetic phonetic_type# audio_type# weike_id#',
    'ts_gramma': 'ItemId ItemName ItemLink UplevelId LV# FileName',
    'teaching_purpose': 'VersionId# GradeId# UnitId WordString GrammarString',
    'ts_test': 'TestId# TypeId# SubType# KindId# TaskType# QsNum# AnswerNum# QsContent HintText MainIdea IsZTTest#',
    'ts_test_types_main': 'MainType# TypeText Kind# SchoolType#',
    'ts_test_types_sub': 'SubType# MainType# SubDes Score.',
    'ts_test_index': 'TestId# VersionId# GradeId# Unit QsType# SubType#',
    'ts_subtype_cities': 'SubType# ProvinceId# CityId# Score.',
    'ts_test_kgxx': 'Id# TestId# TypeId# ProvinceId# Title',
    'ts_test_chtx': 'Id# TestId# VersionId# GradeId# Unit EnText ChText',
    'ts_test_bskind': 'MainKindId# MainKindInfo',
    'ts_test_resource': 'test_id# name type# origin',
    'ts_link_knowldge': 'TestId# KnowledgeId KnowledgeType# ItemNum#',
    'ts_lddw_index': 'DWId# DWSrc VersionId# GradeId# UnitId',
    'ts_paper_info': 'PaperId# PaperName PaperKind# PaperType# TaskType# Application# VersionId# GradeId# Unit '
                     'schoolType# bshow# paperOrder#',
    'ts_paper_cities': 'PaperId# ProvinceId# CityId#',
    'ts_papers_tests': 'PaperId# TestId# QsType# MainType# SubType#',
    'ts_paper_structs': 'PaperStructId# iniText',
    'ts_test_unit_level_local': 'TestId# TypeId# SubType# GradeId# Unit Level#',
    'ts_test_unit_level_cities': 'TestId# TypeId# SubType# GradeId# Unit Level#',
    'ts_test_unit_level_classic': 'TestId# TypeId# SubType# Kind# Level#',
    'ts_test_unit_level_classic_cities': 'TestId# TypeId# SubType# Kind# Level#',
    'ts_micro_lecture': 'id# file_name tags md5 introduction',
    'ts_course_knowledge': 'file_id# knowledge_id version_id# grade_id# unit_id word_frequency# core# difficult# free_weike#',
    'ts_resource': 'id# package_type# school_type# real_grade_id# version_id# grade_id# unit_id zip_size# unzip_size# url '
                   'type# create_time download_status# zip_status#',
    'BS_COMPOSITION': 'Id# ChapterId# ChapterName PartId# PartName Nav Express Templet Sample',
}
RECORD = {
    'ts_user': 'id# username password name phone email qq weixin blog status register_type# register_time login_time ' + T,
    'ts_user_expand': 'id# user_id# province_id# city_id# zone_id# school_id# school_name school_store_state# grade_id# '
                      'class_id# class_name book_version_id# version_alias_id# ' + T,
    'ts_user_sn': 'id# user_id# sn status create_time delete_time',
    'ts_sn': 'sn yingkao#',
    'ts_sn_book': 'product_number version_id# grade_id#',
    'ts_user_default_book': 'id# user_id# version_id# version_alias_id# grade_id# unit_id book_id# school_type#',
    'ts_user_course': 'id# user_id# course_id# course_type# start_time active_time# end_time status#',
    'ts_course': 'id# name course_type# school_type# school_tyoe# version_id# yingkao# course_limit# book_count# '
                 'term_count# grade_type# max_grade# next_grade# next_course# same_course# description sales_version '
                 'balance_title_id# update_time',
    'ts_course_book': 'id# course_id# version_id# grade_id# real_grade_id# book_id# school_type# update_time',
    'ts_course_history': 'id# user_id# course_id# course_type# course_city_id# sn_id# pay_status# status# start_time '
                         'end_time alias',
    'ts_course_auth': 'id# course_id# module_id# oper_id# version_id# grade_id# unit_id school_type# scope# mode# '
                      'data_type# status#',
    'ts_course_auth_extend': 'id# auth_id# auth_type# data# data_type# extra# mode#',
    'ts_course_module': 'id# name scope# sort# yingkao#',
    'ts_course_module_oper': 'module_id# oper_id# scope# sort#',
    'ts_course_oper': 'id# name',
    'ts_term': 'id# name is_current#',
    'ts_practice_record': 'localid* id# user_id# practice_id# practice_type# version_id# grade_id# unit score. ascore. '
                          'comment is_comment# complete_time duration_time submit_time config ' + T,
    'ts_test_record': 'localid* id# practice_record_localid# practice_record_id# user_id# test_id# test_type# qstype# '
                      'item_order# qsnum# answer score. ascore. comment Mp3 ocr_image ' + T,
    'ts_personal_question': 'localid* id# user_id# type# testid# savereason savetime SaveUnit SaveGrade# PracticeType# '
                            'MainType# temp2 temp3',
    'ts_personal_test_level': 'localid* id# user_id# test_id# type# item_order# practice_times# right_times# level# '
                              'last_time ' + T,
    'ts_personal_wordpart_level': 'localid* id# user_id# word_id# type# item_order# practice_times# right_times# level# '
                                  'last_time ' + T,
    'ts_personal_knowledge_level': 'localid* id# user_id# knowledge_id knowledge_type# practice_times# right_times# '
                                   'level# last_time ' + T,
    'ts_homework': 'id# title sender_id# sender_typ# kind# score# start_time end_time practice_time# practice_type# '
                   'receiver_num# status# struct_id# struct_type# grade_id# version_id# unit_ids work_type# config ' + T,
    'ts_homework_test': 'id# work_id# work_rec_id# work_type# test_id# test_type# test_order# word_order# ' + T,
    'ts_homework_knowledge': 'id# work_id# work_rec_id# work_type# knowledge_id knowledge_type# ' + T,
    'ts_homework_receiver': 'id# work_id# work_type# receiver_id# receiver_type# practice_time# score# ' + T,
    'ts_online_class': 'id# name school_id# school_store_state# grade_id# stu_num# term# comment ' + T,
    'ts_class_user': 'id# class_id# user_id# user_type# is_default# ' + T,
    'ts_class_apply': 'localid* id# class_id# teacher_id# user_id# apply_time status# ' + T,
    'ts_class_task': 'id# user_id# name type# grade version profile text expect_time last_time ' + T,
    'ts_class_task_link': 'id# user_id# task_id# parent_task_id# orders# ' + T,
    'ts_class_practice_record': 'id# class_id# practice_id# practice_type# start_time submit_num# average_score. '
                                'highest_score. lowest_score. highest_num# excellent_num# good_num# medium_num# '
                                'pass_num# weak_num# lowest_num# ' + T,
    'ts_class_practice_score': 'id# class_id# user_id# practice_id# practice_record_id# practice_type# practice_times# '
                               'score. ascore. average_score. duration_time# rank# submit_time ' + T,
    'ts_class_test_record': 'id# practice_record_id# practice_record_localid# test_id# test_type item_order '
                            'correct_num# ' + T,
    'ts_class_test_level': 'id# class_id# test_id type item_order practice_times right_times level ' + T,
    'ts_class_knowledge_level': 'id# class_id# knowledge_id knowledge_type# practice_times right_times level# ' + T,
    'ts_book_rank': 'id# user_id# version_id# grade_id# unit_id index_id level# type# num_class# rank_class# '
                    'num_school# rank_school# num_area# rank_area# ' + T,
    'ts_messages': 'id* message_id#! message_original_id# message_type# message_subtype# type# title summary content '
                   'image_url logo time start_time expire_time have_read#=0 is_new#=1 is_deleted#=0 event_type# '
                   'event_data alert_type# alert_category# model_num#',
    'ts_message_types': 'type_id#! type_name logo_url is_hidden#=0 is_deleted#=0 is_show_badge_num# event_type# event_data',
    'prefix': 'PrefixId# PrefixText PrefixNote PracticeCount#=0',
    'suffix': 'SuffixId# SuffixText SuffixNote PracticeCount#=0',
    'root': 'RootId# RootText RootNote PracticeCount#=0',
    'ts_avatar': 'id# url oss_name size# update_time',
    'ts_avatar_group': 'id# group_id#',
    'ts_avatar_group_name': 'id# group_name',
    'ts_avatar_user': 'id* uid# pic_id# status#',
}
TYPES = {'#': 'INTEGER', '.': 'REAL', '*': 'INTEGER PRIMARY KEY AUTOINCREMENT'}


def create(name, cols):
    defs = []
    for c in cols.split():
        col, t, unique, default = re.match(r'(\w+)([#.*]?)(!?)(?:=(\S+))?$', c).groups()
        defs.append(col + ' ' + TYPES.get(t, 'TEXT') + (' UNIQUE' if unique else '')
                    + (' DEFAULT ' + default if default else ''))
    return 'CREATE TABLE %s (%s)' % (name, ', '.join(defs))


AFTER_PLURAL = ('Root Prefix Suffix Past PastParticiple PresentParticiple More Most Same Against Derive Discriminate '
                'Method Chunk ThreeSingle VoicePath PicturePath').split()


def word(word_id, text, category, phonetic_en, phonetic_am, meaning, plural='', **forms):
    # ts_word_basic row: the forms after Plural are given by column name (Same='hi'), the rest are
    # empty; phonetics stand between slashes, as WordDao cuts them out. Recite_LearnWords_Assist
    # learns only words with four or more of text, meaning and the forms filled.
    return (word_id, text, category, '/%s/' % phonetic_en, '/%s/' % phonetic_am, meaning, '', plural) \
        + tuple(forms.get(c, '') for c in AFTER_PLURAL)


U1, U2 = '00000201', '00000202'
DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'stubs', 'backend', 'data')
SEED_USERS = json.load(open(os.path.join(DATA, 'seed.json'), encoding='utf-8'))['users']
# the questions of the city's listening papers and of every paper the older exam hall's packages list
# (data/paper-packages.json), as the stand-in serves them (data/papers/paper-<id>.json): CheckResource
# looks a paper's questions up here
PACKED = [int(p['id']) for pack in json.load(open(os.path.join(DATA, 'paper-packages.json'), encoding='utf-8')).values()
          for p in pack['paperList']]
PAPER_TESTS = [(paper, test) for paper in [301, 302] + PACKED for part in json.load(open(
    os.path.join(DATA, 'papers', 'paper-%d.json' % paper), encoding='utf-8'))['tests']['tests'] for test in part['tests']]
CZKKL_ROWS = {
    'ts_config': [('2_resource_update_time', '0')],
    'ts_provinces': [(18, '湖南省')],
    'ts_cities': [(261, 18, '长沙市')],
    'ts_zones': [(2611, 261, 18, '岳麓区'), (2612, 261, 18, '天心区')],
    'ts_book_version_alias': [(1, 18, -1, -1, 2, 2, '人教版', 1, None, None),
                              (2, 18, 261, -1, 2, 2, '人教版（长沙）', 1, None, None)],
    'ts_bookversion': [(2, '人教版', 2)],
    'ts_grade': [(13, '七年级上'), (14, '七年级下'), (15, '八年级上')],
    'ts_book': [(1, 2, 13), (2, 2, 14), (3, 2, 15)],
    'ts_bookunit_info': [(1, 2, U1, 'Module 1 My classmates', 1), (1, 2, U2, 'Module 2 My family', 2),
                         (2, 2, U1, 'Module 1 Lost and found', 1),
                         (3, 2, U1, 'Module 1 How to learn English', 1), (3, 2, U2, 'Module 2 My home town', 2)],
    'ts_unittype': [(1, 'U'), (2, 'M'), (3, 'SU')],
    'ts_category': [(1, 'n.'), (2, 'v.'), (3, 'adj.'), (4, 'int.')],
    'ts_word_basic': [word(1, 'hello', 4, "hə'ləʊ", "hə'loʊ", '你好', Same='hi', Against='goodbye'),
                      word(2, 'classmate', 1, "'klɑːsmeɪt", "'klæsmeɪt", '同学', 'classmates', Same='schoolmate'),
                      word(3, 'family', 1, "'fæməli", "'fæməli", '家庭', 'families', Same='household'),
                      word(4, 'nice', 3, 'naɪs', 'naɪs', '好的；令人愉快的', More='nicer', Most='nicest')],
    'ts_word_index': [(1, 2, 13, U1, 1, 1, 'Hello, I am Lingling.', '你好，我是玲玲。'),
                      (2, 2, 13, U1, 1, 2, 'He is my classmate.', '他是我的同学。'),
                      (4, 2, 13, U1, 1, 3, 'Nice to meet you.', '很高兴见到你。'),
                      (3, 2, 13, U2, 1, 1, 'This is my family.', '这是我的家庭。')],
    'ts_word_rank': [(1, 2, 1), (2, 2, 1), (3, 2, 2), (4, 2, 1)],
    'ts_phrase_basic': [(1, 'nice to meet you', '很高兴见到你', '', '', '')],
    'ts_phrase_index': [(1, 2, 13, U1, 1)],
    'ts_phonetic_symbol': [('iː', 1, 1, 1), ('ɪ', 1, 1, 2), ('eɪ', 1, 2, 3), ('p', 2, 3, 4), ('b', 2, 4, 5), ('m', 2, 5, 6)],
    # listening papers for the city (ReciteWordsSql.getPapersForListening, EducationQualityActivity)
    'ts_paper_info': [(301, '七年级上册听力同步卷（一）', 1, 2, 3, 10, 2, 13, U1, 2, 1, 1),
                      (302, '七年级上册听力同步卷（二）', 1, 2, 3, 10, 2, 13, U2, 2, 1, 2)],
    'ts_paper_cities': [(301, 18, 261), (302, 18, 261)],
    'ts_papers_tests': [(paper, int(t['id']), t['main_type'], t['main_type'], t['sub_type']) for paper, t in PAPER_TESTS],
    # md5 names the lecture's video on the resource host (stubs/backend/data/static/book/micro_lecture/mp4/)
    'ts_micro_lecture': [(i, 'phonetic_%d.mp4' % i, '音标', '3bba881626b6fd0ddc16d965d04675b3', '') for i in range(1, 7)],
    'BS_COMPOSITION': [(1, 1, '审题立意', 1, '看清题目', '读题三步', '抓住题眼', '开头-中间-结尾', 'My Family'),
                       (2, 2, '谋篇布局', 1, '三段成文', '分段写作', '首尾呼应', '总-分-总', 'My School')],
    'ts_gramma': [('130000000000', '代词', '', '', 1, ''), ('130100000000', '人称代词', '', '130000000000', 2, '')],
    'teaching_purpose': [(2, 13, U1, '1,2,4', '130100000000')],
    'ts_test_types_main': [(1100, '单项选择', 1, 2), (2100, '单项填空', 2, 2)],
    'ts_test_types_sub': [(1101, 1100, '单项选择', 1.0)],
    'ts_prefix': [(1, 'un-', '不，非'), (2, 're-', '再，又')],
    'ts_suffix': [(1, '-er', '……的人'), (2, '-ful', '充满……的')],
    'ts_root': [(1, 'act', '行动'), (2, 'port', '拿，运')],
}
REC_ROWS = {
    # The sync watermarks the app sends to the server, and the record version (DatabaseManager).
    'ts_config': [(k, '0') for k in ('last_update_time', 'start_update_time', 'config_update_time',
                                       'class_update_time', 'important_update_time')]
                 + [('version', '2504011550')],
    'ts_book_version_alias': CZKKL_ROWS['ts_book_version_alias'],
    'ts_course': [(1, '免费学生套餐', 1, 2, 2, 2, 0, 0, 2, 1, 1, 14, 0, 0, 0, '', '', 0, None)],
    'ts_course_book': [(1, 1, 2, 13, 13, 1, 2, None), (2, 1, 2, 14, 14, 2, 2, None)],
    'ts_message_types': [(1, '系统消息', '', 0, 0, 1, 0, '')],
    # the stand-in users' profile rows, from stubs/backend/data/seed.json (the personal-data sync that
    # would bring them is started by nothing at login); the profile screen saves into them.
    'ts_user': [(u['uid'], u['username'], '', u['name'], u.get('mobile', ''), '', '', '', '', u.get('status', '1'), 1,
                 '', '', None, None, None) for u in SEED_USERS],
    'ts_user_expand': [(i + 1, u['uid'], u.get('province_id'), u.get('city_id'), u.get('zone_id'), u.get('school_id'),
                        u.get('school_name', ''), u.get('school_type'), u.get('gid'), u.get('class_id'),
                        u.get('class_name', ''), u.get('version_id'), u.get('version_alias_id'), None, None, None)
                       for i, u in enumerate(SEED_USERS)],
    'ts_avatar_group_name': [(1, '默认头像')],
    'ts_avatar': [(i, '', 'portrait_%d.png' % i, 0, None) for i in (1, 2, 3)],
    'ts_avatar_group': [(1, 1), (2, 1), (3, 1)],
    'prefix': [r + (0,) for r in CZKKL_ROWS['ts_prefix']],
    'suffix': [r + (0,) for r in CZKKL_ROWS['ts_suffix']],
    'root': [r + (0,) for r in CZKKL_ROWS['ts_root']],
}


def build(path, tables, rows):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 1024')
    for name, cols in tables.items():
        db.execute(create(name, cols))
        for row in rows.get(name, []):
            db.execute('INSERT INTO %s VALUES (%s)' % (name, ','.join('?' * len(row))), row)
    db.commit()
    db.execute('VACUUM')
    db.close()


raw = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'raw')
build(os.path.join(raw, 'czkkl.db'), {**BOTH, **CZKKL}, CZKKL_ROWS)
for name in ('tsrecord.db', 'record.db'):
    build(os.path.join(raw, name), {**BOTH, **RECORD}, REC_ROWS)
