/*
 * Holds a unit id, a name, two float values mMaster and classMaster, and a selection flag, and can
 * be built either empty or all at once.
 */
package com.brivetro.student1.entity;

    public class UnitMaster {
	private String unitId;
	private String name;
	private float mMaster;
	private float classMaster;
	private boolean isSelect;

	/**
	 * The text leaves out unitId and classMaster and labels mMaster as "master", so two objects
	 * can print the same while differing in those fields.
	 */
	@Override
	public String toString() {
		return "UnitMaster [name=" + name + ", master=" + mMaster
				+ ", isSelect=" + isSelect + "]";
	}


	public float getClassMaster() {
	    return classMaster;
	}


	public void setClassMaster(float classMaster) {
	    this.classMaster = classMaster;
	}


	public String getName() {
		return name;
	}

	public String getUnitId() {
	    return unitId;
	}

	public void setUnitId(String unitId) {
	    this.unitId = unitId;
	}

	/**
	 * The accessors keep the field's lowercase m, giving getmMaster and setmMaster rather than
	 * getMMaster.
	 */
	public float getmMaster() {
		return mMaster;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setmMaster(float mMaster) {
		this.mMaster = mMaster;
	}


	    public UnitMaster() {
	    }


	    /**
	     * Arguments follow field order, and mMaster and classMaster are adjacent floats, so
	     * passing them swapped still compiles.
	     */
	    public UnitMaster(String unitId, String name, float mMaster, float classMaster, boolean isSelect) {
	        super();
	        this.unitId = unitId;
	        this.name = name;
	        this.mMaster = mMaster;
	        this.classMaster = classMaster;
	        this.isSelect = isSelect;
	    }
	    
	    

}
