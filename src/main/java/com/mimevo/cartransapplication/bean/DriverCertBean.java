/*
 * Holds the fields of a driver certification record with plain getters and setters and no logic.
 * Each getter returns its field as stored, and each setter overwrites it without checks, so null
 * strings pass through unchanged. The int fields state and check_time read 0 until they are set.
 */
package com.mimevo.cartransapplication.bean;

public class DriverCertBean {

    /**
     * The field names use snake_case, and a mapper that binds by field name depends on these exact
     * spellings, so renaming a field changes the key it binds to.
     */
    private String invite_code;
    private int state;
    private String plate_number;
    /**
     * driving_license_front, driving_license_reverse, car_insurance, person_pic and card_pic each
     * have a matching _short field. The two in each pair are stored separately, so setting one
     * never updates the other.
     */
    private String driving_license_front;
    private String driving_license_reverse;
    private String car_insurance;
    private String person_pic;
    private String card_pic;
    private String company_name;
    private String car_length;
    private String car_type;
    /**
     * check_time is an int, so any value put here must fit in 32 bits.
     */
    private int check_time;
    private String driving_license_front_short;
    private String driving_license_reverse_short;
    private String car_insurance_short;
    private String person_pic_short;
    private String card_pic_short;
    private String card_num;
    private String real_name;
    /**
     * bank_real_name, bank_num and bank_name are independent strings, and nothing here checks that
     * they belong together or are all filled in.
     */
    private String bank_real_name;
    private String bank_num;
    private String bank_name;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getDriving_license_front() {
        return driving_license_front;
    }

    public void setDriving_license_front(String driving_license_front) {
        this.driving_license_front = driving_license_front;
    }

    public String getDriving_license_reverse() {
        return driving_license_reverse;
    }

    public void setDriving_license_reverse(String driving_license_reverse) {
        this.driving_license_reverse = driving_license_reverse;
    }

    public String getCar_insurance() {
        return car_insurance;
    }

    public void setCar_insurance(String car_insurance) {
        this.car_insurance = car_insurance;
    }

    public String getPerson_pic() {
        return person_pic;
    }

    public void setPerson_pic(String person_pic) {
        this.person_pic = person_pic;
    }

    public String getCard_pic() {
        return card_pic;
    }

    public void setCard_pic(String card_pic) {
        this.card_pic = card_pic;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public String getDriving_license_front_short() {
        return driving_license_front_short;
    }

    public void setDriving_license_front_short(String driving_license_front_short) {
        this.driving_license_front_short = driving_license_front_short;
    }

    public String getDriving_license_reverse_short() {
        return driving_license_reverse_short;
    }

    public void setDriving_license_reverse_short(String driving_license_reverse_short) {
        this.driving_license_reverse_short = driving_license_reverse_short;
    }

    public String getCar_insurance_short() {
        return car_insurance_short;
    }

    public void setCar_insurance_short(String car_insurance_short) {
        this.car_insurance_short = car_insurance_short;
    }

    public String getPerson_pic_short() {
        return person_pic_short;
    }

    public void setPerson_pic_short(String person_pic_short) {
        this.person_pic_short = person_pic_short;
    }

    public String getCard_pic_short() {
        return card_pic_short;
    }

    public void setCard_pic_short(String card_pic_short) {
        this.card_pic_short = card_pic_short;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }
    public String getBank_real_name() {
        return bank_real_name;
    }

    public void setBank_real_name(String bank_real_name) {
        this.bank_real_name = bank_real_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
