#!/usr/bin/env python3
"""Resource step of the Maven build, run in generate-sources.

Maven resolves AARs but puts none on a class path. This step unpacks each AAR's classes (and
libs/*.jar) into target/classes (test AARs into target/test-classes), runs Debian's aapt v1 over
the app's res/ and every AAR's res/, writes R for the app and the SDK in its tree, an R for each
library package with that library's names and the app's final values, and the
test_config.properties that Robolectric reads.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.evvefen.app"
EXTRA_PACKAGES = ["com.dalverel.iswmobilesdk"]
GEN = os.path.join(TARGET, "generated-sources", "r")
UNPACKED = os.path.join(TARGET, "aar-unpacked")


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/"):
                continue
            if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                continue
            z.extract(entry, dest)


def unpack(kind, classes_dir):
    """Unpacks the AARs of one scope; returns (package, folder) for each."""
    aars = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(UNPACKED, name)
        stamp = folder + ".done"
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
            for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
                if os.path.exists(jar):
                    extract_jar(jar, classes_dir)
            open(stamp, "w").close()
        package = None
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        aars.append((package, folder))
    return aars


def rewrite(text):
    """What aapt v1 cannot read in AAR res: a format on an android: attr inside a declare-styleable,
    and <id name=.../> (not used by the app's own res)."""
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    return text


def library_res(aars):
    dirs = []
    ids = set()
    for _, folder in aars:
        res = os.path.join(folder, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            fixed = rewrite(text)
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)
        dirs.append(res)
    for res in [APP_RES] + dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(path, encoding="utf-8").read()))
    # Forward @id/ references: aapt v1 wants every id declared before use.
    ids_dir = os.path.join(TARGET, "aar-res-ids", "values")
    os.makedirs(ids_dir, exist_ok=True)
    with open(os.path.join(ids_dir, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for name in sorted(ids):
            f.write(f'  <item type="id" name="{name}"/>\n')
        f.write("</resources>\n")
    return dirs + [os.path.dirname(ids_dir)]


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(aars, app_symbols):
    by_package = {}
    for package, folder in aars:
        r_txt = os.path.join(folder, "R.txt")
        if not package or package == APP_PACKAGE or package in EXTRA_PACKAGES \
                or not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        by_package.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, names in by_package.items():
        types = {}
        for rtype, name in names:
            if (rtype, name) in app_symbols:
                types.setdefault(rtype, []).append(name)
        out = [f"package {package};", "", "public final class R {"]
        for rtype in sorted(types):
            out.append(f"  public static final class {rtype} {{")
            for name in sorted(types[rtype]):
                jtype, value = app_symbols[(rtype, name)]
                out.append(f"    public static final {jtype} {name} = {value};")
            out.append("  }")
        out.append("}")
        folder = os.path.join(GEN, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(out) + "\n")


def main():
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    main_aars = unpack("main", os.path.join(TARGET, "classes"))
    unpack("test", os.path.join(TARGET, "test-classes"))
    res_dirs = library_res(main_aars)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, "r-txt")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "--max-res-version", "29", "-M", MANIFEST, "-S", APP_RES]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", symbols_dir, "-F", apk,
                "--extra-packages", ":".join(EXTRA_PACKAGES)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    write_library_r(main_aars, read_symbols(os.path.join(symbols_dir, "R.txt")))

    config = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
