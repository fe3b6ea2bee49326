package com.brivetro.student1.entity;

/**
 * Nested bean classes that carry practice, test, class, user and configuration records,
 * each with getters and setters for its fields.
 */
public class RecordUpdataBean {
        /**
         * Private to the outer class and without accessors. Inner classes that declare their own
         * level hide this one inside their bodies.
         */
        private String level;
	/**
	 * deleteBean and every class nested in it are inner, non-static classes, so each instance
	 * holds a reference to its enclosing instance. Creating one takes the whole chain: outer.new
	 * deleteBean(), then del.new TsUserSnBean(). A plain new TsUserSnBean() written outside these
	 * classes does not compile. Each constructor implicitly takes the enclosing instance as a
	 * parameter, so none of these beans has a true no-argument constructor.
	 */
	public class deleteBean{
		
		/**
		 * status is a String here and in TsUserBean but an int in TsClassApplyBean. Every setter
		 * stores its value as given, with no parsing or range check. An unset String reads back as
		 * null, and an unset int reads back as 0.
		 */
		public class TsUserSnBean{
			/**
			 * Times are kept as text and nothing here parses them, so any format, or null, is
			 * accepted as is.
			 */
			private String create_time;
			private String delete_time;
			private int id;
			private String sn;
			private String status;
			private int user_id;
			public String getCreate_time() {
				return create_time;
			}
			public String getDelete_time() {
				return delete_time;
			}
			public int getId() {
				return id;
			}
			public String getSn() {
				return sn;
			}
			public String getStatus() {
				return status;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}
			public void setDelete_time(String delete_time) {
				this.delete_time = delete_time;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setSn(String sn) {
				this.sn = sn;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		
		/**
		 * Every id in this bean is a primitive int. After a read, a field that was never set
		 * cannot be told apart from one set to 0.
		 */
		public class TsUserExpandBean{
			private int book_version_id;
			private int city_id;
			private int class_id;
			private String class_name;
			private int grade_id;
			private int id;
			private int province_id;
			private int school_id;
			private String school_name;
			private int school_store_state;
			/**
			 * temp1 to temp3 recur across most of these beans. They are plain pass-through Strings
			 * that no code in these classes reads.
			 */
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			private int zone_id;
			public int getBook_version_id() {
				return book_version_id;
			}
			public int getCity_id() {
				return city_id;
			}
			public int getClass_id() {
				return class_id;
			}
			public String getClass_name() {
				return class_name;
			}
			public int getGrade_id() {
				return grade_id;
			}
			public int getId() {
				return id;
			}
			public int getProvince_id() {
				return province_id;
			}
			public int getSchool_id() {
				return school_id;
			}
			public String getSchool_name() {
				return school_name;
			}
			public int getSchool_store_state() {
				return school_store_state;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getZone_id() {
				return zone_id;
			}
			public void setBook_version_id(int book_version_id) {
				this.book_version_id = book_version_id;
			}
			public void setCity_id(int city_id) {
				this.city_id = city_id;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setClass_name(String class_name) {
				this.class_name = class_name;
			}
			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setProvince_id(int province_id) {
				this.province_id = province_id;
			}
			public void setSchool_id(int school_id) {
				this.school_id = school_id;
			}
			public void setSchool_name(String school_name) {
				this.school_name = school_name;
			}
			public void setSchool_store_state(int school_store_state) {
				this.school_store_state = school_store_state;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setZone_id(int zone_id) {
				this.zone_id = zone_id;
			}
			
		}
		/**
		 * id and localid are separate fields, and setting one never changes the other. status is
		 * an int here, unlike the String status in TsUserBean and TsUserSnBean.
		 */
		public class TsClassApplyBean{
			private String apply_time;
			private int class_id;
			private int id;
			private int localid;
			private int status;
			private int teacher_id;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			public String getApply_time() {
				return apply_time;
			}
			public int getClass_id() {
				return class_id;
			}
			public int getId() {
				return id;
			}
			public int getLocalid() {
				return localid;
			}
			public int getStatus() {
				return status;
			}
			public int getTeacher_id() {
				return teacher_id;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setApply_time(String apply_time) {
				this.apply_time = apply_time;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setLocalid(int localid) {
				this.localid = localid;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public void setTeacher_id(int teacher_id) {
				this.teacher_id = teacher_id;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		/**
		 * Apart from id and register_type, every field is a String, including the login and
		 * register times. Getters return the stored reference directly. Because String is
		 * immutable, a caller cannot alter the stored value through it.
		 */
		public class TsUserBean{
			private String blog;
			private String email;
			private int id;
			private String login_time;
			private String name;
			private String password;
			private String phone;
			private String qq;
			private String register_time;
			private int register_type;
			private String status;
			private String temp1;
			private String temp2;
			private String temp3;
			private String username;
			private String weixin;
			public String getBlog() {
				return blog;
			}
			public String getEmail() {
				return email;
			}
			public int getId() {
				return id;
			}
			public String getLogin_time() {
				return login_time;
			}
			public String getName() {
				return name;
			}
			public String getPassword() {
				return password;
			}
			public String getPhone() {
				return phone;
			}
			public String getQq() {
				return qq;
			}
			public String getRegister_time() {
				return register_time;
			}
			public int getRegister_type() {
				return register_type;
			}
			public String getStatus() {
				return status;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public String getUsername() {
				return username;
			}
			public String getWeixin() {
				return weixin;
			}
			public void setBlog(String blog) {
				this.blog = blog;
			}
			public void setEmail(String email) {
				this.email = email;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setLogin_time(String login_time) {
				this.login_time = login_time;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setPassword(String password) {
				this.password = password;
			}
			public void setPhone(String phone) {
				this.phone = phone;
			}
			public void setQq(String qq) {
				this.qq = qq;
			}
			public void setRegister_time(String register_time) {
				this.register_time = register_time;
			}
			public void setRegister_type(int register_type) {
				this.register_type = register_type;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUsername(String username) {
				this.username = username;
			}
			public void setWeixin(String weixin) {
				this.weixin = weixin;
			}
			
		}
		/**
		 * ascore, average_score and score are float, which keeps about seven significant decimal
		 * digits. For example, 85.3f is stored as 85.30000305..., so two scores that print the
		 * same may still differ under ==. Compare them with a tolerance.
		 */
		public class TsClassPracticeScoreBean{
			private float ascore;
			private float average_score;
			private int class_id;
			/**
			 * duration_time is an int here but a String in TsPracticeRecordBean. Copying between
			 * the two needs an explicit conversion. Integer.parseInt throws NumberFormatException
			 * on null or non-numeric text.
			 */
			private int duration_time;
			private int id;
			private int practice_id;
			private int practice_record_id;
			private int practice_times;
			private int practice_type;
			private int rank;
			private float score;
			private String submit_time;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			public float getAscore() {
				return ascore;
			}
			public float getAverage_score() {
				return average_score;
			}
			public int getClass_id() {
				return class_id;
			}
			public int getDuration_time() {
				return duration_time;
			}
			public int getId() {
				return id;
			}
			public int getPractice_id() {
				return practice_id;
			}
			public int getPractice_record_id() {
				return practice_record_id;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getPractice_type() {
				return practice_type;
			}
			public int getRank() {
				return rank;
			}
			public float getScore() {
				return score;
			}
			public String getSubmit_time() {
				return submit_time;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setAverage_score(float average_score) {
				this.average_score = average_score;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setDuration_time(int duration_time) {
				this.duration_time = duration_time;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
			}
			public void setPractice_record_id(int practice_record_id) {
				this.practice_record_id = practice_record_id;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}
			public void setRank(int rank) {
				this.rank = rank;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setSubmit_time(String submit_time) {
				this.submit_time = submit_time;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		/**
		 * is_default is an int rather than a boolean, so any int is accepted. Readers must decide
		 * for themselves how values other than 0 and 1 are treated.
		 */
		public class TsClassUserBean{
			private int class_id;
			private int id;
			private int is_default;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			private int user_type;
			public int getClass_id() {
				return class_id;
			}
			public int getId() {
				return id;
			}
			public int getIs_default() {
				return is_default;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getUser_type() {
				return user_type;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setIs_default(int is_default) {
				this.is_default = is_default;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setUser_type(int user_type) {
				this.user_type = user_type;
			}
			
		}

		public class TsPersonalKnowledgeLevelBean{
			private int id;
			/**
			 * knowledge_id is a String, while the matching keys in TsPersonalTestLevelBean
			 * (test_id) and TsPersonalWordpartLevelBean (word_id) are int. Code shared across the
			 * three must convert.
			 */
			private String knowledge_id;
			private int knowledge_type;
			private String last_time;
			/**
			 * This field hides the outer class's private level. Inside this class, level and
			 * this.level both mean this int field. The outer String can only be reached as
			 * RecordUpdataBean.this.level.
			 */
			private int level;
			/**
			 * practice_times and right_times are independent setters, and nothing here keeps
			 * right_times at or below practice_times. A ratio built from them must handle
			 * practice_times == 0. Integer division by zero throws ArithmeticException, and float
			 * division gives NaN or Infinity.
			 */
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			public int getId() {
				return id;
			}
			public String getKnowledge_id() {
				return knowledge_id;
			}
			public int getKnowledge_type() {
				return knowledge_type;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setKnowledge_id(String knowledge_id) {
				this.knowledge_id = knowledge_id;
			}
			public void setKnowledge_type(int knowledge_type) {
				this.knowledge_type = knowledge_type;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		/**
		 * Same shape as TsPersonalKnowledgeLevelBean, but keyed by an int test_id and item_order
		 * instead of a String knowledge_id. Its level field hides the outer level in the same way.
		 */
		public class TsPersonalTestLevelBean{
			private int id;
			private int item_order;
			private String last_time;
			private int level;
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int type;
			private int user_id;
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getTest_id() {
				return test_id;
			}
			public int getType() {
				return type;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setTest_id(int test_id) {
				this.test_id = test_id;
			}
			public void setType(int type) {
				this.type = type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		/**
		 * is_comment and comment are set independently, so nothing ties the flag to whether
		 * comment is null or empty. duration_time here is text, not the int used in
		 * TsClassPracticeScoreBean.
		 */
		public class TsPracticeRecordBean{
			private float ascore;
			private String comment;
			private String complete_time;
			private String duration_time;
			private int grade_id;
			private int id;
			private int is_comment;
			private int practice_id;
			private int practice_type;
			private float score;
			private String submit_time;
			private String temp1;
			private String temp2;
			private String temp3;
			private String unit;
			private int user_id;
			private int version_id;
			public float getAscore() {
				return ascore;
			}
			public String getComment() {
				return comment;
			}
			public String getComplete_time() {
				return complete_time;
			}
			public String getDuration_time() {
				return duration_time;
			}
			public int getGrade_id() {
				return grade_id;
			}
			public int getId() {
				return id;
			}
			public int getIs_comment() {
				return is_comment;
			}
			public int getPractice_id() {
				return practice_id;
			}
			public int getPractice_type() {
				return practice_type;
			}
			public float getScore() {
				return score;
			}
			public String getSubmit_time() {
				return submit_time;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public String getUnit() {
				return unit;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getVersion_id() {
				return version_id;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setComment(String comment) {
				this.comment = comment;
			}
			public void setComplete_time(String complete_time) {
				this.complete_time = complete_time;
			}
			public void setDuration_time(String duration_time) {
				this.duration_time = duration_time;
			}
			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setIs_comment(int is_comment) {
				this.is_comment = is_comment;
			}
			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
			}
			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setSubmit_time(String submit_time) {
				this.submit_time = submit_time;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUnit(String unit) {
				this.unit = unit;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
			
		}
		/**
		 * practice_record_id and practice_record_localid are set separately, and nothing keeps the
		 * two in step.
		 */
		public class TsTestRecordBean{
			private String answer;
			private float ascore;
			private String comment;
			private int id;
			private int item_order;
			/**
			 * The field name starts upper-case, but its accessors getMp3 and setMp3 map to the
			 * JavaBeans property name mp3. Anything that matches by field name sees Mp3, and
			 * anything that matches by getter sees mp3.
			 */
			private String Mp3;
			private int practice_record_id;
			private int practice_record_localid;
			private int qsnum;
			private int qstype;
			private float score;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int test_type;
			private int user_id;
			public String getAnswer() {
				return answer;
			}
			public float getAscore() {
				return ascore;
			}
			public String getComment() {
				return comment;
			}
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public String getMp3() {
				return Mp3;
			}
			public int getPractice_record_id() {
				return practice_record_id;
			}
			public int getPractice_record_localid() {
				return practice_record_localid;
			}
			public int getQsnum() {
				return qsnum;
			}
			public int getQstype() {
				return qstype;
			}
			public float getScore() {
				return score;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getTest_id() {
				return test_id;
			}
			public int getTest_type() {
				return test_type;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setAnswer(String answer) {
				this.answer = answer;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setComment(String comment) {
				this.comment = comment;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setMp3(String mp3) {
				// This assignment works without this. only because the parameter mp3 differs from
				// the field Mp3 in case. If the parameter were renamed to Mp3, the line would
				// assign the parameter to itself and the field would never be set.
				Mp3 = mp3;
			}
			public void setPractice_record_id(int practice_record_id) {
				this.practice_record_id = practice_record_id;
			}
			public void setPractice_record_localid(int practice_record_localid) {
				this.practice_record_localid = practice_record_localid;
			}
			public void setQsnum(int qsnum) {
				this.qsnum = qsnum;
			}
			public void setQstype(int qstype) {
				this.qstype = qstype;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setTest_id(int test_id) {
				this.test_id = test_id;
			}
			public void setTest_type(int test_type) {
				this.test_type = test_type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		/**
		 * TsConfig carries only two Strings. Unlike every other bean here, it has no id or
		 * user_id.
		 */
		public class TsConfig{
			private String content;
			private String describe;
			public String getContent() {
				return content;
			}
			public String getDescribe() {
				return describe;
			}
			public void setContent(String content) {
				this.content = content;
			}
			public void setDescribe(String describe) {
				this.describe = describe;
			}
			
		}
		/**
		 * Mirrors TsPersonalTestLevelBean field for field, with word_id in place of test_id. Its
		 * level also hides the outer class's level.
		 */
		public class TsPersonalWordpartLevelBean{
			private int id;
			private int item_order;
			private String last_time;
			private int level;
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int type;
			private int user_id;
			private int word_id;
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getType() {
				return type;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getWord_id() {
				return word_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setType(int type) {
				this.type = type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setWord_id(int word_id) {
				this.word_id = word_id;
			}
			
		}
	}
}
