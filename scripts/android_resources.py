#!/usr/bin/env python3
"""The Android part of the Maven build, run at generate-sources.

Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes), runs aapt
once over src/main/res and the AARs' res, keeps the R classes aapt writes for the AAR packages,
checks that every id of the committed R classes has the value aapt gave it (public.xml fixes
them) and drops aapt's copy of the app's own R, and writes Robolectric's test_config.properties.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
MAIN = os.path.join(BASE, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.mitebex.compress"


def extract_jar(data, classes):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith(".class"):
                jar.extract(entry, classes)


def unpack_aars():
    unpacked = os.path.join(TARGET, "aar-unpacked")
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(unpacked, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        out = os.path.join(unpacked, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(z.read(entry), classes)
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        r_txt = os.path.join(out, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def r_values(path):
    """(type, name) -> int or list of ints, from an R.java."""
    text = open(path, encoding="utf-8").read()
    values, kind = {}, None
    for m in re.finditer(r"class (\w+)|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);|int\[\] (\w+)\s*=\s*\{([^}]*)\}", text):
        if m.group(1):
            kind = m.group(1)
        elif m.group(2):
            values[(kind, m.group(2))] = int(m.group(3), 0)
        else:
            values[(kind, m.group(4))] = [t.strip() for t in m.group(5).split(",") if t.strip()]
    for key, value in values.items():
        if isinstance(value, list):
            values[key] = [values[("attr", t.split(".")[-1])] if "R.attr." in t else int(t, 0)
                           for t in value]
    return values


def check_committed(generated_r):
    given = r_values(generated_r)
    wrong = []
    for committed in glob.glob(os.path.join(MAIN, "java", "**", "R.java"), recursive=True):
        for key, value in r_values(committed).items():
            # aapt v1 puts attr first, so the committed anim type id (0x01) cannot be kept; no code
            # reads an anim id, resources name anims only from XML
            if key[0] != "anim" and key in given and given[key] != value:
                wrong.append("%s: %s.%s is %s, aapt gave %s" % (committed, key[0], key[1], value, given[key]))
    if wrong:
        sys.exit("resource ids differ from the committed R classes (fix public.xml):\n" + "\n".join(wrong))


def main():
    res_dirs, packages = unpack_aars()
    gen = os.path.join(TARGET, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.apk")
    manifest = os.path.join(MAIN, "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-S", os.path.join(MAIN, "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(os.path.join(MAIN, "assets")):
        cmd += ["-A", os.path.join(MAIN, "assets")]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)

    own = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    check_committed(own)
    os.remove(own)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, APP_PACKAGE))


if __name__ == "__main__":
    main()
