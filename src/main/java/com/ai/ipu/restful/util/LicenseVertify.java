/*
 * Checks a license file with LicenseManager from de.schlichtherle.license and stops the JVM when
 * the check fails. The constructor stores the license path and subject key, then readConf loads
 * the key store alias, password and path from a classpath resource. vertify installs the license
 * and then verifies it, building fresh license parameters from these fields for each step.
 */
package com.ai.ipu.restful.util;

import com.ai.ipu.basic.doc.NonJavaDoc;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContentException;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassName: LicenseVertify
 * @Description: 授权验证类
 */
@NonJavaDoc
public class LicenseVertify {
    private static final Logger LOG = Logger.getLogger(LicenseVertify.class);

    private String pubAlias;
    private String keyStorePwd;
    private String pubPath;
    /**
     * Used as the licensing subject; when install reports an invalid licensing subject, the
     * exception message is logged.
     */
    private String onlyKey;
    private String licPath;
    /**
     * The leading slash makes getResourceAsStream resolve this from the classpath root, not
     * relative to this class's package.
     */
    private String confPath = "/ipu/ipu_vertify.conf";

    public LicenseVertify(String licPath, String onlyKey) {
        this.licPath = licPath;
        this.onlyKey = onlyKey;
        readConf();
    }

    /**
     * 
     * @Title: readConf
     * @Description: 读取配置参数[public.alias, key.store.pwd, public.store.path]
     * @return void 返回类型
     */
    public void readConf() {
        Properties prop = new Properties();
        InputStream in = this.getClass().getResourceAsStream(confPath);
        try {
            prop.load(in);
        }
        catch (IOException e) {
            LOG.error("Exception:", e);
        }

        // If loading failed with an IOException, the Properties object is empty and all three
        // fields end up null.
        pubAlias = prop.getProperty("public.alias");
        keyStorePwd = prop.getProperty("key.store.pwd");
        pubPath = prop.getProperty("public.store.path");
    }

    /**
     * 
     * @Title: vertify
     * @Description: 验证证书 先安装,再验证
     * @return void 返回类型
     */
    public void vertify() {
        // 先安装验证信息
        install();
        // LicenseContentException is caught before the general Exception so it gets its own log
        // message; either failure stops the JVM with status 0 (halt: see IpuRestConfiguration).
        try {
            // A new manager is built here; install builds its own from equally fresh parameters.
            LicenseManager licenseManager = new LicenseManager(initLicenseParams());
            licenseManager.verify();
            LOG.debug("验证证书成功!");
        }
        catch (LicenseContentException ex) {
            LOG.error("证书已经过期!");
            LOG.error("Exception:", ex);
            Runtime.getRuntime().halt(0);
        }
        catch (Exception e) {
            LOG.error("验证证书失败!");
            LOG.error("Exception:", e);
            Runtime.getRuntime().halt(0);
        }
    }

    /**
     * 
     * @Title: install
     * @Description: 证书内容安装,第一次不安装,不能够验证
     * @return void 返回类型
     */
    private void install() {
        try {
            LicenseManager licenseManager = new LicenseManager(initLicenseParams());
            // Any failure to install halts the JVM, so vertify never reaches verification with an
            // uninstalled license.
            licenseManager.install(new File(this.licPath));
        }
        catch (Exception e) {
            if (e.getMessage().contains("Invalid licensing subject")) {
                LOG.error("非法的证书~，请联系ipu:" + e.getMessage());
            }
            else {
                LOG.error("非法的证书~，请联系ipu");
            }
            Runtime.getRuntime().halt(0);
        }
    }

    /**
     * @Title: initLicenseParams
     * @Description: 证书参数初始化
     * @return LicenseParam 返回类型
     */
    private LicenseParam initLicenseParams() {
        Class<LicenseVertify> clazz = LicenseVertify.class;
        // Install and verify both derive this node from the same class, so both use the same user
        // preferences node.
        Preferences pre = Preferences.userNodeForPackage(clazz);
        CipherParam cipherParam = new DefaultCipherParam(this.keyStorePwd);
        // pubPath is loaded as a resource of this class, keyStorePwd serves as the store password,
        // and the key password is null.
        KeyStoreParam pubStoreParam = new DefaultKeyStoreParam(clazz, this.pubPath, this.pubAlias, this.keyStorePwd,
                null);
        LicenseParam licenseParam = new DefaultLicenseParam(this.onlyKey, pre, pubStoreParam, cipherParam);
        return licenseParam;
    }
}
